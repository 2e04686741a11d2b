/*
 * Runs a contact form that first loads the user's profile and then sends feedback. The profile
 * callback fills name, email and mobile when the profile has them and locks those fields.
 * sendMessage checks the form, shows a dialog that cannot be cancelled, and sends the feedback;
 * this activity is the callback for that request. Its two callbacks close the dialog and show the
 * result. After a successful send they clear only fields that are still enabled, so values from
 * the profile stay.
 */
package com.privator.app.fam.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.Styles;
import com.privator.app.fam.api.model.output.ProfileOutput;
import com.privator.app.fam.api.model.output.SendFeedbackOutput;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.dialog.CancelableDialogFragment;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.ErrorViewController;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends BaseUiActivity implements View.OnClickListener, Callback<SendFeedbackOutput>,
		ErrorViewController.ApiRetryListener {

	/**
	 * Created on the first valid send, then kept and shown again for each later send; both
	 * feedback callbacks dismiss it if it exists.
	 */
	CancelableDialogFragment dialog;
	View toolbarBack;
	EditText txtName;
	EditText txtEmail;
	EditText txtMobile;
	EditText txtMessage;
	View btnSend;
	View container;
	View loading;

	@Override
	public void onClick(View v) {
		if (v.getId() == Ids.btnSend) {
			sendMessage();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.activityContactUs);

		toolbarBack = findViewById(Ids.toolbarBack);

		txtName = (EditText) findViewById(Ids.txtName);
		txtEmail = (EditText) findViewById(Ids.txtEmail);
		txtMobile = (EditText) findViewById(Ids.txtMobile);

		txtMessage = (EditText) findViewById(Ids.txtMessage);

		btnSend = findViewById(Ids.btnSend);
		container = findViewById(Ids.formContainer);
		loading = findViewById(Ids.loading);

		toolbarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		btnSend.setOnClickListener(this);

		// The form stays hidden until some profile response arrives; only callbackProfile's
		// onResponse makes it visible again.
		loading.setVisibility(View.VISIBLE);
		container.setVisibility(View.INVISIBLE);
		callApiAgain(null);
	}

	@Override
	public void callApiAgain(Object object) {
		loading.setVisibility(View.VISIBLE);
		// callbackProfile is set by a field initializer during construction, so it already exists
		// when onCreate calls this method.
		AppController.getEncryptedRestApiService().fetchUserProfile(callbackProfile);
	}

	@Override
	public void onFailure(Call<SendFeedbackOutput> call, Throwable t) {
		// Dismissed before the toast, so the user can use the form again after a network failure.
		if (dialog != null)
			dialog.dismiss();
		AppToast.makeText(this, getString(Styles.sendFeedbackFailed), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Call<SendFeedbackOutput> call, Response<SendFeedbackOutput> response) {
		if (dialog != null)
			dialog.dismiss();
		String msg;
		if (response.isSuccessful()) {
			// The message is always cleared after an HTTP success, even if the body reports that
			// the feedback was not accepted.
			txtMessage.setText("");
			// A disabled field holds a value from the profile, so it is kept for the next message;
			// only fields the user typed in are cleared.
			if (txtName.isEnabled()) {
				txtName.setText("");
			}
			if (txtMobile.isEnabled()) {
				txtMobile.setText("");
			}
			if (txtEmail.isEnabled()) {
				txtEmail.setText("");
			}
			// A body whose response flag is true shows the server's message, or feedbackSent if
			// that message is empty; a null body or a false or null flag shows feedbackNotSent.
			if (response.body() != null && Boolean.TRUE.equals(response.body().getResponse())) {
				if (!TextUtils.isEmpty(response.body().getMessage())) {
					msg = response.body().getMessage();
				} else {
					msg = getString(Styles.feedbackSent);
				}
			} else {
				msg = getString(Styles.feedbackNotSent);
			}
		} else {
			// For a non-2xx status, the HTTP code and reason phrase are added to the text, e.g. a
			// 500 reply includes "Code :500".
			msg = "ناموفق ...........\n Code :"+response.code()+"\n message :"+response.message();
		}

		AppToast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	private boolean isValidEmail(String target) {
		return (!TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches());
	}

	protected void sendMessage() {
		String message = txtMessage.getText().toString();
		String email = txtEmail.getText().toString();
		String name = txtName.getText().toString();
		String mobile = txtMobile.getText().toString();

		// Only an empty string fails this check, so a field holding just spaces still passes; the
		// email is checked separately after that.
		if (message.length() == 0 || email.length() == 0 || name.length() == 0 || mobile.length()==0) {
			AppToast.makeText(this, getString(Styles.fillAllFields), Toast.LENGTH_SHORT).show();
		} else if (!isValidEmail(email)) {
			AppToast.makeText(this, getString(Styles.invalidEmail), Toast.LENGTH_SHORT).show();
		} else {
			// The dialog is created once and made non-cancellable, so the user cannot close it
			// while the request is running.
			if (dialog == null) {
				dialog = new CancelableDialogFragment();
				dialog.setCancelableFlag(false);
			}
			dialog.show(getSupportFragmentManager(),dialog.getClass().getSimpleName());


			AppController.getEncryptedRestApiService().sendFeedback(message, mobile, name, email, this);
		}
	}

	/**
	 * Handles the profile request from callApiAgain, which runs on first load and on each retry
	 * through the error view.
	 */
	Callback<ProfileOutput> callbackProfile = new Callback<ProfileOutput>() {
		@Override
		public void onFailure(Call<ProfileOutput> call, Throwable t) {
			// The form container keeps its current visibility here, so on first load it stays
			// hidden behind the error view.
			errorHandler.show();
			loading.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onResponse(Call<ProfileOutput> call, Response<ProfileOutput> response) {
			// Any HTTP response, successful or not, shows the form; only a successful one fills it
			// in and hides the error view.
			container.setVisibility(View.VISIBLE);
			loading.setVisibility(View.GONE);
			if (response.isSuccessful()) {
				// Each field is filled and locked on its own, so a profile that has an email but
				// no mobile locks only the email.
				if (response.body() != null && response.body().getProfile() != null
						&& !TextUtils.isEmpty(response.body().getProfile().getEmail())) {
					txtEmail.setText(response.body().getProfile().getEmail());
					txtEmail.setEnabled(false);
				}
				if (response.body() != null && response.body().getProfile() != null
						&& !TextUtils.isEmpty(response.body().getProfile().getMobile())) {
					txtMobile.setText(response.body().getProfile().getMobile());
					txtMobile.setEnabled(false);
				}
				if (response.body() != null && response.body().getProfile() != null
						&& !TextUtils.isEmpty(response.body().getProfile().getFullname())) {
					txtName.setText(response.body().getProfile().getFullname());
					txtName.setEnabled(false);
				}
				errorHandler.hide();
			}
		}
	};
}
