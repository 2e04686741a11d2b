/*
 * Shows the signed-in user's profile in an editable form and sends edits back to the server.
 * onCreate binds the views, wires the buttons and starts the profile fetch, with the activity
 * itself as the Retrofit callback. The form stays hidden behind the loading view until onResponse
 * fills it from a ProfileOutput body. The submit button validates the national code field, shows a
 * blocking dialog and posts the edited values through its own callback. On success that callback
 * saves the new full name and the fetched username to preferences. callApiAgain, the
 * ErrorViewController retry hook, simply repeats the fetch.
 */
package com.privator.app.fam.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.privator.app.fam.DrawableRes2;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.output.ChangeProfileOutput;
import com.privator.app.fam.api.model.output.ProfileOutput;
import com.privator.app.fam.api.model.structure.Profile;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.PreferenceStore;
import com.privator.app.fam.dialog.CancelableDialogFragment;
import com.privator.app.fam.ui.dialog.ChangeParentalDialog;
import com.privator.app.fam.util.ErrorViewController;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T is the body type of the responses routed to onResponse. The handler branches on the runtime
 * class of the body rather than on T, so one callback method can serve both ProfileOutput and
 * ChangeProfileOutput bodies.
 */
public class ProfileActivity<T> extends BaseUiActivity implements ErrorViewController.ApiRetryListener, Callback<T>, View.OnClickListener {
    TextView txtUsername;
    EditText
            txtName, txtEmail, txtMeliCode, txtJob, txtDegree, txtPhone, txtAdslService, txtAdslSpeed, txtCity,
            txtState, txtServiceType, txtAddress;
    CheckBox chkReceiveNews, chkReceiveEmail, chkReceiveSms;
    View btnChangeParental, btnChangePassword, btnSubmit;
    ConstraintLayout grid;
    ImageView imgUserPic;
    View back;
    /**
     * Only onResponse assigns this, from the last loaded profile. submitNewData's success handler
     * saves it to preferences, so it is still null there if no profile has loaded yet.
     */
    String username;
    View loading, container;
    /**
     * Created lazily on the first submit and reused for later submits. The submit callbacks and
     * onFailure dismiss it only when it exists.
     */
    CancelableDialogFragment dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_profile);
        txtUsername = (TextView)findViewById(Ids.txtUsername);
        txtName = (EditText)findViewById(Ids.txtName);
        txtEmail = (EditText)findViewById(Ids.txtEmail);
        txtMeliCode = (EditText)findViewById(Ids.txtMeliCode);
        txtJob = (EditText)findViewById(Ids.txtJob);
        txtDegree = (EditText)findViewById(Ids.txtDegree);
        txtPhone = (EditText)findViewById(Ids.txtPhone);
        txtAdslService = (EditText)findViewById(Ids.txtAdslService);
        txtAdslSpeed = (EditText)findViewById(Ids.txtAdslSpeed);
        txtCity = (EditText)findViewById(Ids.txtCity);
        txtState = (EditText)findViewById(Ids.txtState);
        txtServiceType = (EditText)findViewById(Ids.txtServiceType);
        chkReceiveNews = (CheckBox)findViewById(Ids.chkReceiveNews);
        chkReceiveEmail = (CheckBox)findViewById(Ids.chkReceiveEmail);
        chkReceiveSms = (CheckBox)findViewById(Ids.chkReceiveSms);
        txtAddress = (EditText)findViewById(Ids.txtAddress);
        btnSubmit = (View)findViewById(Ids.btnSubmit);
        btnChangeParental = (View)findViewById(Ids.btnChangeParental);
        btnChangePassword = (View)findViewById(Ids.btnChangePassword);
        grid = (ConstraintLayout)findViewById(Ids.grid);
        imgUserPic = (ImageView)findViewById(Ids.imgUserPic);
        back = (View)findViewById(Ids.back);
        container = findViewById(Ids.container);
        loading = findViewById(Ids.loading);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        btnChangeParental.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnChangePassword.setOnClickListener(this);
        // The toolbar back view behaves like the system back key.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Loads the profile as soon as the views are bound; onResponse makes the form visible
        // again.
        callApi();
        // only letters and spaces are accepted in the name field
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {

                // The result is built only from the inserted range, so rejected characters never
                // reach the field. Character.isLetter accepts letters of any script. For example,
                // pasting "Ab 12" leaves "Ab ", and a deletion (start == end) returns "", so
                // deleting still works.
                StringBuilder builder = new StringBuilder();
                for (int j = start; j < end; j++) {
                    char c = source.charAt(j);
                    if (Character.isLetter(c) || Character.isSpaceChar(c)) {
                        builder.append(c);
                    }
                }
                return builder.toString();
            }
        };
        txtName.setFilters(new InputFilter[]{inputFilter});
    }
    /**
     * The form is hidden before every fetch, including retries. It becomes visible again only when
     * a ProfileOutput body has been bound.
     */
    private void callApi() {
        loading.setVisibility(View.VISIBLE);
        container.setVisibility(View.INVISIBLE);
        AppController.getEncryptedRestApiService().fetchUserProfile(this);
    }

    @Override
    public void callApiAgain(Object data) {
        callApi();
    }
    private void showChangeParentalDialog() {
        DialogFragment newFragment = new ChangeParentalDialog();
        newFragment.show(getSupportFragmentManager(), ChangeParentalDialog.class.getSimpleName());
    }
    private void startChangePasswordActivity() {
        Intent activity = new Intent(this, ChangePasswordActivity.class);
        startActivity(activity);
    }
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // The loading view is hidden for every response, but the form is only shown after a
        // profile body is bound below.
        loading.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            if (response.body() instanceof ProfileOutput) {
                Profile profile = ((ProfileOutput) response.body()).getProfile();
                // The username appears only in this label, after a fixed prefix. It is also kept
                // in the field for the submit handler.
                txtUsername.setText("نام کاربری شما: " + profile.getUsername());
                username = profile.getUsername();
                txtEmail.setText(profile.getEmail());
                txtName.setText(profile.getFullname());
                txtJob.setText(profile.getJob());
                txtMeliCode.setText(profile.getMelliCode());
                txtAddress.setText(profile.getAddress());
                txtPhone.setText(profile.getPhone());
                txtDegree.setText(profile.getDegree());
                txtAdslService.setText(profile.getAdslService());
                txtAdslSpeed.setText(profile.getAdslSpeed());
                // City and state get a fixed text instead of values from the profile.
                txtCity.setText("تهران");
                txtState.setText("تهران");
                txtServiceType.setText(profile.getServiceType());
                chkReceiveEmail.setChecked(profile.getAllowSendEmail());
                chkReceiveNews.setChecked(profile.getAllowSendNews());
                chkReceiveSms.setChecked(profile.getAllowSendSMS());
                // The picture URL comes from preferences, not from the response. A null or empty
                // value falls back to the bundled default drawable.
                String s = PreferenceStore.getString2(this, "PREFERENCE_STORAGE_USER_PROFILE", "PREFERENCE_USER_PIC_LINK");
                if (s != null && !s.isEmpty())
                    Glide.with(this)
                            .load(s)
                            .into(imgUserPic);
                else
                    Glide.with(this)
                            .load(DrawableRes2.default_user_pic)
                            .into(imgUserPic);
                container.setVisibility(View.VISIBLE);
            } else if (response.body() instanceof ChangeProfileOutput) {
                // For a ChangeProfileOutput body only the toast is shown; the form is not
                // refetched.
                Toast.makeText(this, "پروفایل شما با موفقیت بروزرسانی شد.", Toast.LENGTH_SHORT).show();
            }
        } else {
            // On a non-2xx status the error view is shown, and the form stays hidden.
            errorHandler.show();
        }
    }
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Only a submit creates the dialog, so this dismiss matters when a failure arrives after
        // one.
        if (dialog != null)
            dialog.dismiss();
        errorHandler.show();
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == Ids.btnChangeParental) {
            showChangeParentalDialog();
        }else if(v.getId()==Ids.btnChangePassword){
            startChangePasswordActivity();
        }else if(v.getId()==Ids.btnSubmit){
            submitNewData();
        }
    }

    /**
     * Reads every field and rejects a non-empty national code that fails validateMeliCode.
     * Otherwise it sends the update while the dialog is showing.
     */
    private void submitNewData() {
        String name = txtName.getText().toString();
        String job = txtJob.getText().toString();
        String email = txtEmail.getText().toString();
        String meliCode = txtMeliCode.getText().toString();
        String address = txtAddress.getText().toString();
        String degree = txtDegree.getText().toString();
        String phone = txtPhone.getText().toString();
        String adslService = txtAdslService.getText().toString();
        String adslSpeed = txtAdslSpeed.getText().toString();
        String city = txtCity.getText().toString();
        String state = txtState.getText().toString();
        String serviceType = txtServiceType.getText().toString();
        boolean allowSendNews = chkReceiveNews.isChecked();
        boolean allowSendEmail = chkReceiveEmail.isChecked();
        boolean allowSendSms = chkReceiveSms.isChecked();
        //اصحاح ورودی ها
        if (meliCode.length() > 0 && !validateMeliCode(meliCode)) {
            // Reached only for a non-empty code that fails validation; an empty code skips the
            // check. Nothing is sent, and the dialog is not shown.
            Toast.makeText(this, "کدملی شما صحیح نمی باشد", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is built once, with its cancelable flag set to false, and then reused for
        // every later submit.
        if (dialog == null) {
            dialog = new CancelableDialogFragment();
            dialog.setCancelableFlag(false);
        }
        //نمایش دیالوگ و ارسال اطلاعات
        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
        // The arguments are positional. The literals true, 0L, 0 and false fill the other
        // positions with fixed values. The checkbox values go in news, SMS, email order, which
        // differs from the order they were read above.
        AppController.getEncryptedRestApiService().updateUserProfileDetails(name, email, meliCode, true, 0L, job, 0, degree, phone, adslService, adslSpeed, 0, 0, false, address, allowSendNews, allowSendSms, allowSendEmail, 0, 0, new Callback<ChangeProfileOutput>() {
            @Override
            public void onResponse(Call<ChangeProfileOutput> call, Response<ChangeProfileOutput> response) {
                // The dialog is dismissed before the status is checked, so it closes on both
                // success and error statuses.
                if (dialog != null)
                    dialog.dismiss();
                if (response.isSuccessful()) {
                    //اگر آپدیت با موفقیت انجام شود، اسم کاربر در شارد پرفرنس تغییر کرده
                    PreferenceStore.putString(ProfileActivity.this, "PREFERENCE_STORAGE_USER_PROFILE", "PREFERENCE_USER_FULL_NAME", name);
                    //اگر آپدیت با موفقیت انجام شود، نام کاربر در شارد پرفرنس تغییر می کند
                    PreferenceStore.putString(ProfileActivity.this, "PREFERENCE_STORAGE_USER_PROFILE", "PREFERENCE_USERNAME", username);
                    // The fields keep what the user typed; nothing is reloaded after a successful
                    // update.
                    Toast.makeText(ProfileActivity.this, "پروفایل شما با موفقیت بروزرسانی شد.", Toast.LENGTH_SHORT).show();
                } else {
                    // An error status leaves the entered data in place, so the user can submit
                    // again.
                    Toast.makeText(ProfileActivity.this, "مشکلی پیش آمد. لطفا مجددا تلاش فرمایید.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ChangeProfileOutput> call, Throwable t) {
                if (dialog != null)
                    dialog.dismiss();
                // A transport failure gets the same message as an error status.
                Toast.makeText(ProfileActivity.this, "مشکلی پیش آمد. لطفا مجددا تلاش فرمایید.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Accepts a ten-digit national code only if its last digit matches the weighted checksum of
     * the first nine. Eight- or nine-digit input is padded first.
     */
    private boolean validateMeliCode(String meliCode) {
        if (meliCode == null) return false;
        // Separators are stripped, so "001-234567-8" is read as "0012345678".
        String input = meliCode.replace(" ", "").replace(")", "").replace("(", "").replace("-", "").replace("_", "")
                .replace(".", "");
        int length = input.length();

        if (length == 0) return false;
        // shorter codes are left-padded with zeros to ten digits
        if (length == 8) {
            // For example, "12345678" becomes "0012345678", and a nine-digit input gets a single
            // leading zero.
            input = "00" + input;
        } else if (length == 9) {
            input = "0" + input;
        } else if (length != 10) {
            return false;
        }
        // Only ASCII '0' to '9' pass this check. Letters and other digit scripts make the code
        // invalid.
        for (int i = 0; i < 10; i++) {
            if (input.charAt(i) < '0' || input.charAt(i) > '9') return false;
        }
        // These ten codes are rejected explicitly. "1111111111", for instance, would otherwise
        // pass: its weighted sum is 54, 54 % 11 = 10, and 11 - 10 = 1 matches its last digit.
        String[] repeated = {"0000000000", "1111111111", "2222222222", "3333333333", "4444444444", "5555555555",
                "6666666666", "7777777777", "8888888888", "9999999999"};
        for (int i = 0; i < 10; i++) {
            if (input.equalsIgnoreCase(repeated[i])) return false;
        }
        int sum = 0;
        // The weights run from 10 for the first digit down to 2 for the ninth.
        for (int i = 0; i < 9; i++) {
            sum += Integer.valueOf(String.valueOf(input.charAt(i))) * (10 - i);
        }
        sum = sum % 11;
        int checkDigit = Integer.valueOf(String.valueOf(input.charAt(9)));

        // A remainder below 2 must equal the check digit; otherwise the check digit must be 11
        // minus the remainder. For "1234567891" the sum is 10+18+24+28+30+30+28+24+18 = 210, and
        // 210 % 11 = 1, so the last digit must be 1, which it is.
        return ((sum < 2 && checkDigit == sum) || (sum >= 2 && (11 - sum) == checkDigit));
    }
}
