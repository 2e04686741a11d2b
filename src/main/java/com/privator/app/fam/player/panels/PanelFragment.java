package com.privator.app.fam.player.panels;

import androidx.fragment.app.Fragment;

import com.privator.app.fam.util.CommandSender;

/**
 * Base for the player's side panels. Item clicks go to the host activity, tagged with the concrete
 * panel's simple class name.
 */
public abstract class PanelFragment extends Fragment {

    private static final String COMMAND_CLICK = "COMMAND_CLICK";

    /**
     * Does nothing when the host activity is not a CommandSender.
     */
    public void clickOnItem(String cmd){
        if(getActivity() instanceof CommandSender)
            ((CommandSender) getActivity()).sendCommand(this.getClass().getSimpleName() , cmd , null);
    }

    public void clickOnItem(String cmd , Object obj){
        if(getActivity() instanceof CommandSender)
            ((CommandSender) getActivity()).sendCommand(this.getClass().getSimpleName() , cmd , obj);
    }

    public void dispatchKeyEvent(int keyCode) {
        // child panels that handle key events override this
    }

    /**
     * if a panel should hide controller when it shows this method should return true
     */
    public boolean shouldHideController() {
        return false;
    }

    public void requestFocus(int keyCode){
        // child panels that handle focus themselves override this
    }

}
