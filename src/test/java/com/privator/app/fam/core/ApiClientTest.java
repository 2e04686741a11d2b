/*
 * Checks the signed REST calls against StandInServer. profile() sends fetchUserProfile through the
 * encrypted service and waits for the callback's response. After signIn the call must return HTTP
 * 200 with 200 as the body's status. A login token built with a wrong password must be refused
 * with status 1020 in the error body. Overwriting the stored session after login must make the
 * signed call fail with 1028.
 */
package com.privator.app.fam.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.request.SignedRequestBuilder;
import com.privator.app.fam.BackendTest;
import com.privator.app.fam.api.model.output.BaseOutput;
import com.privator.app.fam.api.model.output.UserProfileOutput;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.SecureStorage;
import com.privator.app.fam.util.ErrorParser;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The login token, the signed calls and the codes the stand-in answers when either is wrong. */
public class ApiClientTest extends BackendTest {

    private Response<BaseOutput> profile() {
        // The AtomicReference carries the response out of the callback to the test thread polling
        // it.
        AtomicReference<Response<BaseOutput>> answer = new AtomicReference<>();
        AppController.getEncryptedRestApiService().fetchUserProfile(new Callback<BaseOutput>() {
            @Override
            public void onResponse(Call<BaseOutput> call, Response<BaseOutput> response) {
                answer.set(response);
            }

            @Override
            public void onFailure(Call<BaseOutput> call, Throwable t) {
                // A transport failure is turned into an AssertionError; only HTTP answers, error
                // codes included, are expected.
                throw new AssertionError(t);
            }
        });
        idleUntil(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void signedCallIsAcceptedAfterLogin() throws Exception {
        signIn("09120000001", "secret1");
        Response<BaseOutput> response = profile();
        assertEquals(200, response.code());
        assertEquals(200, response.body().getStatusCode());
    }

    @Test
    public void wrongPasswordIsRefusedWith1020() throws Exception {
        // The token is built directly by SignedRequestBuilder and sent synchronously with execute
        // on the plain service, with no prior login.
        String token = new SignedRequestBuilder("09120000001", "wrong").buildPayload(context());
        Response<UserProfileOutput> response = AppController.getRestApiService().login(token).execute();
        assertFalse(response.isSuccessful());
        assertEquals(1020, ErrorParser.parseError(response).getStatusCode());
    }

    @Test
    public void wrongSignatureIsRefused() throws Exception {
        signIn("09120000001", "secret1");
        // Replacing the stored session after a real login means the next call is signed with the
        // wrong value.
        SecureStorage.writeSession(context(), "not-the-session");
        Response<BaseOutput> response = profile();
        assertFalse(response.isSuccessful());
        assertEquals(1028, ErrorParser.parseError(response).getStatusCode());
    }
}
