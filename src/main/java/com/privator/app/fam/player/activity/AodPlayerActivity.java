/*
 * Plays content of type "aod" or "promotion" on top of ContentPlayerActivity, adding an optional
 * cover image overlay, side panels created on first request, and a menu command dispatcher. Menu
 * commands arrive through sendCommand and either open a panel through updatePanel, open a
 * parental-lock dialog, or switch the serial item being played. The right panel is kept in a field
 * so that lock changes, from the superclass or from the dialog callbacks, can update its parental
 * state.
 */
package com.privator.app.fam.player.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.privator.app.fam.app.ImageLoader;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.dialog.ToggleParentalDialog;
import com.privator.app.fam.player.panels.AodRightPanelFragment;
import com.privator.app.fam.player.panels.ContentDetailsPanelFragment;
import com.privator.app.fam.player.panels.NoResultPanelFragment;
import com.privator.app.fam.player.panels.SerialItemsPanelFragment;
import com.privator.app.fam.player.panels.SharePanelFragment;
import com.privator.app.fam.player.panels.SuggestionPanelFragment;

import com.privator.app.fam.player.panels.PanelFragment;
import com.privator.app.fam.player.panels.VodLeftPanelFragment;

public class AodPlayerActivity extends ContentPlayerActivity
{
    public AodRightPanelFragment rightPanel;
    public VodLeftPanelFragment leftPanel;
    public ToggleParentalDialog parentalDialog;

    /**
     * Intent extra key for the optional cover image URL that onCreate reads.
     */
    public static final String INTENT_CONTENT_COVER_URL = "INTENT_CONTENT_COVER_URL";
    public String coverUrl;


    @Override
    public String getContentType()
    {
        // This type string is sent with the share, suggestion and parental requests below:
        // "promotion" when the superclass flag isContentPromotion is set, otherwise "aod".
        return isContentPromotion ? "promotion" : "aod" ;
    }


    @Override
    public void onContentLockedChanged(boolean isLocked)
    {
        super.onContentLockedChanged(isLocked);
        // The right panel exists only after onRightPanelRequest has run, so a lock change that
        // arrives before then is not forwarded.
        if (rightPanel != null)
        {
            rightPanel.changeHasParentalProtected(isLocked);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        iconAspectRatio.setVisibility(View.GONE);
        iconQuality.setVisibility(View.GONE);
        coverUrl = getIntent().getStringExtra(INTENT_CONTENT_COVER_URL);

        // Without the extra, the overlay image is left as the superclass set it. With it, Glide
        // caches both source and transformed images (DiskCacheStrategy.ALL), and FIT_XY stretches
        // the image to fill the overlay, ignoring aspect ratio.
        if(coverUrl !=null)
        {
            ImageLoader.loadImage(this, coverUrl, getOverlayImage(), false, false, DiskCacheStrategy.ALL, false,0);
            getOverlayImage().setScaleType(ImageView.ScaleType.FIT_XY);
            getOverlayImage().setVisibility(View.VISIBLE);
        }

    }

    @Override
    public PanelFragment onLeftPanelRequest()
    {
        // Created once and reused, so repeated requests return the same panel instance and its
        // state.
        if (leftPanel == null)
        {
            leftPanel = new VodLeftPanelFragment();
        }
        return leftPanel;
    }

    @Override
    public void onParentalAdded(int code_content, String content_type)
    {
        // Expects the right panel to exist already. Marks it as lock-protected, shows a short
        // confirmation toast and closes the dialog; onParentalRemoved does the same with false.
        rightPanel.changeHasParentalProtected(true);
        AppToast.makeText(this,"قفل سرپرست با موفقیت افزوده شد",Toast.LENGTH_SHORT).show();
        ToggleParentalDialog.dismiss(this);
    }

    @Override
    public void onParentalRemoved(int code_content, String content_type)
    {
        rightPanel.changeHasParentalProtected(false);
        AppToast.makeText(this,"قفل سرپرست با موفقیت حذف شد",Toast.LENGTH_SHORT).show();
        ToggleParentalDialog.dismiss(this);
    }

    @Override
    public void onQualityChooserReady()
    {
        super.onQualityChooserReady();
        // Hidden again after the superclass handling so that the quality icon stays hidden, as in
        // onCreate.
        iconQuality.setVisibility(View.GONE);
    }

    @Override
    public PanelFragment onRightPanelRequest()
    {
        // Created on first request and then reused, like the left panel; keeping it in rightPanel
        // lets lock changes reach it.
        if (rightPanel == null)
        {
            rightPanel = new AodRightPanelFragment();
        }
        return rightPanel;
    }

    /**
     * Cancelling needs no action here, because the panel's lock state only changes in the added
     * and removed callbacks.
     */
    @Override
    public void onCancelToggleParentalDialog()
    {

    }

    @Override
    public void sendCommand(String sender, String message, Object data)
    {
        // Messages are matched case-insensitively. Each panel branch packs its arguments into a
        // Bundle and passes the fragment to updatePanel; unknown messages are ignored.
        if (message.equalsIgnoreCase("MENU_SHARE"))
        {
            SharePanelFragment sharePanelFragment = new SharePanelFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("ARGUMENT_CONTENT_ID", getId());
            bundle.putString("ARGUMENT_CONTENT_TYPE", getContentType());
            bundle.putString("ARGUMENT_CONTENT_NAME", getName());
            sharePanelFragment.setArguments(bundle);
            updatePanel(sharePanelFragment);
        }

        else if (message.equalsIgnoreCase("MENU_CONTENT_DETAILS"))
        {
            ContentDetailsPanelFragment contentDetailsPanelFragment = new ContentDetailsPanelFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ARGUMENT_TITLE", getName());
            bundle.putString("ARGUMENT_DESCRIPTION", getDescription());
            bundle.putString("ARGUMENT_COVER_THUMB_LINK", getCoverThumbUrl());
            contentDetailsPanelFragment.setArguments(bundle);
            updatePanel(contentDetailsPanelFragment);
        }

        else if (message.equalsIgnoreCase("MENU_SUGGESTION"))
        {
            SuggestionPanelFragment suggestionPanelFragment = new SuggestionPanelFragment();
            Bundle suggestionBundle = new Bundle();
            suggestionBundle.putInt("CONTENT_ID", getId());
            suggestionBundle.putString("CONTENT_TYPE", getContentType());
            suggestionBundle.putString("CONTENT_GENRE", "");
            suggestionPanelFragment.setArguments(suggestionBundle);
            updatePanel(suggestionPanelFragment);
        }

        else if (message.equalsIgnoreCase("MENU_ADD_PARENTAL"))
        {

            // A new dialog is built only when none exists or the previous one is no longer
            // showing, so repeated menu presses don't stack dialogs. The same dialog class handles
            // removal below, with setIsAddParental(false).
            if ((parentalDialog == null) || (parentalDialog != null && !parentalDialog.isShowing))
            {
                parentalDialog = new ToggleParentalDialog();
                parentalDialog.setContentId(getId());
                parentalDialog.setContentType(getContentType());
                parentalDialog.setIsAddParental(true);
                ToggleParentalDialog.show2(this, parentalDialog);
            }


        }

        else if (message.equalsIgnoreCase("MENU_REMOVE_PARENTAL"))
        {

            if ((parentalDialog == null) || (parentalDialog != null && !parentalDialog.isShowing))
            {
                parentalDialog = new ToggleParentalDialog();
                parentalDialog.setContentId(getId());
                parentalDialog.setContentType(getContentType());
                parentalDialog.setIsAddParental(false);
                ToggleParentalDialog.show2(this, parentalDialog);
            }

        }

        else if (message.equalsIgnoreCase("MENU_SERIAL_ITEMS"))
        {
            SerialItemsPanelFragment serialItemsPanelFragment = new SerialItemsPanelFragment();
            Bundle serialBundle = new Bundle();
            // Only the names are passed to the panel; the matching links stay in getSerialLinks(),
            // which MENU_SERIAL_ITEM indexes by position.
            serialBundle.putStringArrayList("ARGUMENT_SERIAL_NAMES", serialNames);
            serialItemsPanelFragment.setArguments(serialBundle);
            updatePanel(serialItemsPanelFragment);
        }

        else if (message.equalsIgnoreCase("MENU_SERIAL_ITEM"))
        {
            // data must be an Integer index that is valid for getSerialLinks(). For example, data
            // 2 plays the third link through changeContentLink.
            int newPosition = ((Integer)data);
            String newLink = getSerialLinks().get(newPosition);
            changeContentLink(newLink);
        }

        else if (message.equalsIgnoreCase("MENU_NO_RESULT"))
        {
            NoResultPanelFragment panelFragment = new NoResultPanelFragment();
            updatePanel(panelFragment);
        }
    }

    /**
     * Player callbacks that need no handling for this content.
     */
    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled)
    {

    }

    @Override
    public void onPositionDiscontinuity(int reason)
    {

    }

    @Override
    public void onSeekProcessed()
    {

    }
}
