/*
 * Fragment overlay tracked through one static instance, which dismiss removes with a fragment
 * transaction on the given activity. Clicks on the close button dismiss it, and other clicks are
 * ignored unless the view carries an Integer tag.
 */
package com.privator.app.fam.player.helper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;

import java.util.List;

public class OverlayFragment extends Fragment implements View.OnClickListener {
    /**
     * dismiss does nothing while this is null and clears it after committing, so a second call is
     * a no-op.
     */
    private static OverlayFragment instance;
    View view;
    AppCompatActivity activity;
    List items;

    public static void dismiss(AppCompatActivity activity) {
        if (instance != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.remove(instance);
            transaction.commit();
            instance = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Ids.closeButton) {
            dismiss(activity);
            return;
        }

        // A tag that is null or not an Integer ends the click here, before the cast to a position.
        if (v.getTag() == null || !(v.getTag() instanceof Integer)) {
            return;
        }

        int position = (int) v.getTag();
        if (position >= 0) {
            CastGuard.guardNotNull(items.get(position));
            throw null;
        } else if (position == -100) {
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(Layouts.overlayFragment, container, false);
        // The root view itself listens for clicks, so touches on it also reach onClick.
        view.setOnClickListener(this);
        ViewGroup viewGroup = view.findViewById(Ids.itemsContainer);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
        }


        throw null;
    }
}
