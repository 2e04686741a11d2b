/*
 * Drives an error panel that holds a message text and two buttons. Calls to show, bind or
 * showErrorMessage fill in the message and make the panel visible. The retry button hides the
 * panel and passes the stored data back to the retry listener. The other button opens the offline
 * gallery with no list type. The data is set at construction and replaced by bind, so each retry
 * sends the most recent value.
 */
package com.privator.app.fam.util;

import android.view.View;
import android.widget.Button;

import com.privator.app.fam.Ids;
import com.privator.app.fam.ui.custom.view.CustomButton;
import com.privator.app.fam.ui.custom.view.ErrorHandlerView;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.ui.offlineGalleryPackage.OfflineGalleryActivity;

public class ErrorViewController implements View.OnClickListener {
    
    ErrorHandlerView errorView;
    TextViewIranYekan messageView;
    Button retryButton;
    Button supportButton;
    
    ApiRetryListener retryListener;
    
    /**
     * Opaque value given back unchanged to callApiAgain on retry.
     */
    Object data;
    
    public ErrorViewController(ErrorHandlerView errorView, ApiRetryListener retryListener, Object data) {
        
        this.errorView = errorView;
        this.retryListener = retryListener;
        this.data = data;
        // bind views
        messageView = (TextViewIranYekan) errorView.findViewById(Ids.errorMessage);
        retryButton = (CustomButton) errorView.findViewById(Ids.retryButton);
        supportButton = (CustomButton) errorView.findViewById(Ids.offlineGalleryButton);
        
        // bind events
        errorView.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        supportButton.setOnClickListener(this);
    }
    
    // show message on error view
    private void showMessage(String message) {
        // The connectivity check comes first, so while SystemHelper reports no connection the
        // given message is never shown.
        if (SystemHelper.isConnected() == false) {
            //show internet error
            messageView.setText("اینترنت در دسترس نیست");
            return;
        }
        // show server error
        else if (message == null) {
            // A null message means the server gave no text, so a fixed service-unavailable message
            // is used in its place.
            messageView.setText("سرویس در دسترس نیست. لطفا بعد از اطمینان از اتصال به شبکه، در صوت بروز مجدد مشکل، با شماره 021_5550 تماس بگیرید");
        }
        // show server error (with message)
        else {
            messageView.setText(message);
        }
    }
    
    /**
     * Unlike showMessage, this takes no server text; it picks one of the two fixed messages from
     * the connectivity state.
     */
    private void showNetworkError() {
        if (SystemHelper.isConnected() == false) {
            //show internet error
            messageView.setText("اینترنت در دسترس نیست");
        }
        else {
            messageView.setText("سرویس در دسترس نیست. لطفا بعد از اطمینان از اتصال به شبکه، در صوت بروز مجدد مشکل، با شماره 021_5550 تماس بگیرید");
        }
    }
    
    public void hide() {
        errorView.setVisibility(View.GONE);
    }
    
    public void show() {
        showNetworkError();
        // Making the panel VISIBLE whether it was GONE or INVISIBLE; an already visible panel is
        // left as it is.
        if (errorView.getVisibility() == View.GONE || errorView.getVisibility() == View.INVISIBLE)
            errorView.setVisibility(View.VISIBLE);
    }
    
    public void bind(Object data) {
        this.data = data;
        // Looks up the message view again by the same id the constructor used.
        messageView = (TextViewIranYekan) errorView.findViewById(Ids.errorMessage);
        showNetworkError();
        if (errorView.getVisibility() == View.GONE || errorView.getVisibility() == View.INVISIBLE)
            errorView.setVisibility(View.VISIBLE);
    }
    
    public void showErrorMessage(String message) {
        showMessage(message);
        if (errorView.getVisibility() == View.GONE || errorView.getVisibility() == View.INVISIBLE)
            errorView.setVisibility(View.VISIBLE);
    }
    
    public void handle() {
        show();
    }

    @Override
    public void onClick(View view) {
        if (view == retryButton) {
            // The panel is hidden before the listener runs, so a listener that fails and calls
            // show again leaves it visible.
            errorView.setVisibility(View.GONE);
            retryListener.callApiAgain(data);
        } else if (view == supportButton) {
            // A null type adds no extra, so the gallery opens on VODs; the intent's NEW_TASK flag
            // lets a view's Context start it.
            view.getContext().startActivity(OfflineGalleryActivity.createIntent(view.getContext(), null));
        }
    }
    
    // call api after retry button clicked
    public interface ApiRetryListener {
        void callApiAgain(Object data);
    }
}
