/*
 * Gson TypeToken that also captures the generic type List of Object.
 */
package com.privator.app.fam.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CityHandler$2 extends TypeToken <List <Object>> {}
