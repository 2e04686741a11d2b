/*
 * Shows one of two list pages, chosen by the "type" argument ("afc" or "famtv"), with a promotion
 * slideshow child fragment and a RecyclerView filled from the matching API. The fragment is itself
 * the Retrofit callback for both requests, so onResponse, onFailure and callApiAgain share the
 * adapter, progress view, not-found text and error controller. Views and the error controller must
 * be built in onCreateView before any request is made, because the request methods call
 * errorHandler.hide(). Failures go to ErrorViewController, which can hand the original call back
 * through callApiAgain. Certain server error codes instead force a logout or show a toast.
 */
package com.privator.app.fam.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.afc.AfcFamTvOutput;
import com.privator.app.fam.api.model.output.BaseOutput;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.PlayerTracker;
import com.privator.app.fam.app.SecureStorage;
import com.privator.app.fam.ui.activity.BaseUiActivity;
import com.privator.app.fam.ui.activity.loginProcess.LoginActivity;
import com.privator.app.fam.ui.adapter.AfcTvAdapter;
import com.privator.app.fam.ui.custom.view.ErrorHandlerView;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.util.ErrorParser;
import com.privator.app.fam.util.ErrorViewController;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;

import base.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T is the response body type. onResponse casts the body to BaseOutput, so every request using
 * this callback must return a BaseOutput subtype.
 */
public class AfcFamTvFragment<T> extends BaseFragment implements CommandSender, Callback<T>, ErrorViewController.ApiRetryListener {

    AfcTvAdapter adapter;
    private MainPromotionBaseFragment slideShowFragment;
    ViewGroup slideshowContainer;
    SwipeRefreshLayout refreshLayout;
    ViewGroup contentContainer;
    RecyclerView recycler;
    TextView txtNotFound;
    ProgressView loadingProgress;
    /**
     * Created in onCreateView, so the API methods below depend on that having run.
     */
    ErrorViewController errorHandler;

    public AfcFamTvFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(Layouts.fragmentAfcFamTv, container, false);
        slideshowContainer = (ViewGroup) rootView.findViewById(Ids.slideshowContainer);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(Ids.refreshLayout);
        contentContainer = (ViewGroup) rootView.findViewById(Ids.contentContainer);
        txtNotFound = (TextView) rootView.findViewById(Ids.txtNotFound);
        loadingProgress = (ProgressView) rootView.findViewById(Ids.loadingProgress);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(Ids.refreshLayout);
        // The list is built in code and added to contentContainer rather than inflated, so
        // resetView's removeAllViews removes it too.
        recycler = new RecyclerView(getContext());

        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty and is filled only by onResponse through setItems.
        adapter = new AfcTvAdapter(getContext(), new ArrayList(), getPageType());
        recycler.setAdapter(adapter);
        contentContainer.addView(recycler);

        refreshLayout.setEnabled(false);
        slideshowContainer.setVisibility(View.GONE);
        // If reading the token throws, the exception is swallowed and the initial value is passed
        // to ErrorViewController.
        String token = "";
        try {
            token = SecureStorage.readToken(getContext());
        } catch (Exception e) {

        }
        try {
            // Always reports the "afc" screen, whichever page type is shown. Tracking errors are
            // ignored so they cannot stop the view from being built.
            PlayerTracker.trackScreen("afc");
        } catch (Exception e) {

        }

        // The host must be a BaseUiActivity, and the error view is found in the activity's layout,
        // not in this fragment's rootView.
        errorHandler = new ErrorViewController((ErrorHandlerView) ((BaseUiActivity) getContext()).findViewById(Ids.errorHandlerView), this, token);

        // The slideshow fragment is still attached and loaded even though its container was set to
        // GONE just above.
        showSlide();
        showView();

        return rootView;
    }

    private void showSlide() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Height is the screen width divided by 1.75. For example, 1080 px wide gives 617.14,
        // truncated to 617 px.
        int height = (int) ((float) ((float) displayMetrics.widthPixels) / 1.75f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        slideshowContainer.setLayoutParams(params);
        slideShowFragment = new MainPromotionVodFragment();
        Bundle args = new Bundle();
        // promotionType is set only for the two known page types. Any other type leaves the
        // slideshow arguments empty.
        if (getPageType().equalsIgnoreCase("afc")) {
            args.putString("promotionType", "afc");
        } else if (getPageType().equalsIgnoreCase("famtv")) {
            args.putString("promotionType", "famtv");
        }

        slideShowFragment.setArguments(args);
        slideShowFragment.setCommunicator(this);
        // Using replace keeps at most one slideshow in the container when showSlide runs again
        // from callApiAgain.
        getChildFragmentManager().beginTransaction().replace(Ids.slideshowContainer, slideShowFragment, slideShowFragment.getClass().getSimpleName()).commit();

    }

    private void showView() {

        // A type other than "afc" or "famtv" starts no request, so the list stays empty and no
        // progress is shown.
        if (getPageType().equalsIgnoreCase("afc"))
            callAfcCupApi();
        if (getPageType().equalsIgnoreCase("famtv"))
            callFamTvApi();

    }

    @NonNull
    private String getPageType() {
        // Without an arguments bundle the page type is "", which matches neither page and so loads
        // nothing.
        Bundle bundle = getArguments();
        if (bundle != null)
            return bundle.getString("type");
        else return "";
    }

    private void resetView() {

        if (contentContainer != null)
            contentContainer.removeAllViews();
    }

    private void callAfcCupApi() {
        errorHandler.hide();
        loadingProgress.setVisibility(View.VISIBLE);
        // Passing this routes the result into the shared onResponse/onFailure pair.
        AppController.getEncryptedRestApiService().fetchAfcCup(AfcFamTvFragment.this);
    }

    private void callFamTvApi() {
        errorHandler.hide();
        loadingProgress.setVisibility(View.VISIBLE);
        AppController.getEncryptedRestApiService().fetchFamTv(AfcFamTvFragment.this);
    }


    @Override
    public void sendCommand(String key, String action, Object value) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Network failures keep the call so the error view can offer a retry through callApiAgain.
        errorHandle(call);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // HTTP success with status 200 fills the list, or shows the not-found text if the list is
        // empty. Success with another status shows the error view. HTTP failure shows the error
        // view and also checks for special error codes.
        if (response.isSuccessful()) {
            if (((BaseOutput) response.body()).getStatusCode() == 200) {
                if (response.body() instanceof AfcFamTvOutput) {
                    // For example, a response list of 5 items hides the not-found text and
                    // replaces the adapter's items, while 0 items only shows the text.
                    if (((AfcFamTvOutput) response.body()).getResponse().size() > 0) {
                        txtNotFound.setVisibility(View.GONE);
                        adapter.setItems(((AfcFamTvOutput) response.body()).getResponse());
                        adapter.notifyDataSetChanged();

                    } else {

                        txtNotFound.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                errorHandle(call);

            }

        } else {
            errorHandle(call);
            checkResponseError(response);
        }
        // Runs for every branch, so the spinner is hidden whatever the outcome.
        loadingProgress.setVisibility(View.GONE);
    }

    private void errorHandle(Call<T> call) {
        loadingProgress.setVisibility(View.GONE);

        // bind keeps the call so it can be retried, while show displays the error without one.
        if (call != null) {
            errorHandler.bind(call);
        } else {
            errorHandler.show();
        }

    }

    private void checkResponseError(Response<T> response) {
        if (response == null)
            return;
        // Code 1030 deletes the stored token and session files, shows a Persian toast saying the
        // user has been deactivated, and restarts at LoginActivity. Code 2000 shows a Persian
        // toast asking the user to turn off their VPN and try again. Other codes do nothing here.
        switch (ErrorParser.parseError(response).getStatusCode()) {
            case 1030:
                if (getContext() != null) {
                    SecureStorage.deleteTokenFile(getContext());
                    SecureStorage.deleteSessionFile(getContext());
                    Toast.makeText(getContext(), "کاربر غیرفعال شده است", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK removes the whole existing back stack, so the user
                    // cannot navigate back into the app without logging in.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                break;
            case 2000:
                if (getContext() != null) {
                    Toast.makeText(getContext(), "فیلترشکن خود را خاموش کرده و دوباره امتحان کنید", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void callApiAgain(Object requestCall) {
        try {
            loadingProgress.setVisibility(View.VISIBLE);
            Call call = ((Call) requestCall).clone();
            call.enqueue(this);
        } catch (Exception e) {
            showSlide();
            showView();
        }
    }
}
