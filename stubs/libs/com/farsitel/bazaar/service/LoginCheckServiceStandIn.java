package com.farsitel.bazaar.service;

import loginservice.LoginCheckService;

/**
 * Stand-in for Bazaar's login-check service ("com.farsitel.bazaar.service.LoginCheckService.BIND"
 * in the Bazaar app, which can't be had here): it answers that no user is signed in to Bazaar.
 */
public class LoginCheckServiceStandIn extends LoginCheckService.Stub {
    @Override
    public boolean isLoggedIn() {
        return false;
    }
}
