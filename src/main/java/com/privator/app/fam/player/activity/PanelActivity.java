/*
 * Hosts a left and a right drawer whose contents are panel fragments supplied by subclasses,
 * driven by both touch and D-pad keys. onCreate installs the two root panels without back-stack
 * entries. updatePanel stores a pending panel and closes the drawers; onDrawerClosed then installs
 * it on the side that was open, pushes it onto the back stack and fragmentQueue, and reopens that
 * drawer. Closing a drawer while panels are stacked pops one level and reopens it, and
 * drawerStatus plus allowDPad track which drawer is open and whether keys are accepted.
 */
package com.privator.app.fam.player.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.player.panels.PanelFragment;
import com.privator.app.fam.util.CommandSender;

import java.util.LinkedList;
import java.util.List;

public abstract class PanelActivity extends AdvertisementPlayerActivity implements CommandSender, DrawerLayout.DrawerListener {
    private static final String TAG = "Drawer";
    private static final boolean DEBUG = true;
    protected DrawerLayout drawerLayout;
    protected RelativeLayout drawerLeft, drawerRight;
    protected ImageView imgFullScreen;
    private FragmentManager manager = null;
    private PanelFragment left, right, replaceFrag = null;
    private View rightPanelClickable, leftPanelClickable, buttomController, topController;
    /**
     * Mirrors the fragment back stack: each panel added with addToBackStack is appended here, so
     * the last element is the panel on top and the size is the number of levels still to pop.
     */
    private List<PanelFragment> fragmentQueue;
    /**
     * Cleared when a key or back starts a drawer move and on every slide step; set again when a
     * drawer finishes opening or closing, or after three swallowed key events.
     */
    private boolean allowDPad = true;
    private openDrawerStatus drawerStatus;
    @Override
    protected int requestContentView(){
        return Layouts.activity_panel_player;
    }

    @Override
    public void adModeChanged(boolean adModeRequested) {
        // Ad mode empties fragmentQueue and the back stack together so they stay matched, then
        // locks the drawers shut and hides the controller.
        if (adModeRequested) {
            drawerLayout.closeDrawers();
            fragmentQueue.clear();
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            hideController();
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            showController();
        }
    }

    public abstract PanelFragment onRightPanelRequest();

    public abstract PanelFragment onLeftPanelRequest();

    public void closeOpenDrawerAndClearStack() {
        // The queue is emptied before closing because onDrawerClosed pops a level and reopens the
        // drawer whenever the queue still holds panels.
        fragmentQueue.clear();
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        drawerLayout.closeDrawers();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The panel clickables open drawers, and a tap on a drawer's own container closes it.
        if (view.getId() == Ids.right_panel_clickable) {
            if (drawerLayout != null)
                drawerLayout.openDrawer(drawerRight);
        } else if (view.getId() == Ids.left_panel_clickable) {
            if (drawerLayout != null)
                drawerLayout.openDrawer(drawerLeft);
        } else if (view.getId() == Ids.drawer_left) {
            if (drawerLayout != null)
                drawerLayout.closeDrawer(drawerLeft);
        } else if (view.getId() == Ids.drawer_right) {
            if (drawerLayout != null)
                drawerLayout.closeDrawer(drawerRight);
        } else if (view.getId() == Ids.controller_toggle) {
            toggleController();
        } else if (view.getId() == Ids.top_controller || view.getId() == Ids.bottom_controller) {
            showController();
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While keys are blocked, each event, down or up, is counted and consumed; the third one
        // unblocks, so one full press plus the next down restores input even if no drawer callback
        // does.
        if (!allowDPad) {
            stuck++;
            if (stuck == 3) {
                allowDPad = true;
                stuck = 0;
            }
            return true;
        }
        // Only key-down events are routed here; up events and other actions go straight to the
        // default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case (KeyEvent.KEYCODE_DPAD_CENTER):
                    break;
                // With both drawers closed, left opens the right drawer and focuses the top
                // stacked panel or the right root panel; with the left drawer open it closes it;
                // with the right drawer open the key is forwarded to the top panel.
                case (KeyEvent.KEYCODE_DPAD_LEFT):
                    if (allowDPad) {
                        simpleExoPlayerView.showController();
                        if (drawerStatus == openDrawerStatus.LeftDrawerOpen) {
                            allowDPad = false;
                            drawerLayout.closeDrawer(drawerLeft);
                        } else if (drawerStatus == openDrawerStatus.DrawersClosed) {
                            allowDPad = false;
                            drawerLayout.openDrawer(drawerRight);
                            if (fragmentQueue.size() > 0) {
                                fragmentQueue.get(fragmentQueue.size() - 1).requestFocus(0);
                            } else {
                                right.requestFocus(0);
                            }
                            drawerStatus = openDrawerStatus.RightDrawerOpen;
                        } else if (drawerStatus == openDrawerStatus.RightDrawerOpen) {
                            if (fragmentQueue.size() > 0) {
                                fragmentQueue.get(fragmentQueue.size() - 1).dispatchKeyEvent(event.getKeyCode());
                            } else {
                                right.dispatchKeyEvent(event.getKeyCode());
                            }
                        } else {
                            right.dispatchKeyEvent(event.getKeyCode());
                            return super.dispatchKeyEvent(event);
                        }
                    }
                    return true;
                // Mirror image of the left key: right opens the left drawer, closes the right one,
                // or is forwarded to the open left panel.
                case (KeyEvent.KEYCODE_DPAD_RIGHT):
                    if (allowDPad) {
                        simpleExoPlayerView.showController();
                        if (drawerStatus == openDrawerStatus.RightDrawerOpen) {
                            allowDPad = false;
                            drawerLayout.closeDrawer(drawerRight);
                        } else if (drawerStatus == openDrawerStatus.DrawersClosed) {
                            allowDPad = false;
                            drawerLayout.openDrawer(drawerLeft);
                            if (fragmentQueue.size() > 0) {
                                fragmentQueue.get(fragmentQueue.size() - 1).requestFocus(0);
                            } else {
                                left.requestFocus(0);
                            }
                            drawerStatus = openDrawerStatus.LeftDrawerOpen;
                        } else if (drawerStatus == openDrawerStatus.LeftDrawerOpen) {
                            if (fragmentQueue.size() > 0) {
                                fragmentQueue.get(fragmentQueue.size() - 1).dispatchKeyEvent(event.getKeyCode());
                            } else {
                                left.dispatchKeyEvent(event.getKeyCode());
                            }
                        } else {
                            left.dispatchKeyEvent(event.getKeyCode());
                            return super.dispatchKeyEvent(event);
                        }
                    }
                    return true;
                case (KeyEvent.KEYCODE_DPAD_UP):
                    // With drawers closed, up and down show the controller and focus play/pause;
                    // with a drawer open they fall through to the default key dispatch.
                    if (drawerStatus == openDrawerStatus.DrawersClosed) {
                        simpleExoPlayerView.showController();
                        setPlayPauseFocus();
                        return true;
                    }
                    break;
                case (KeyEvent.KEYCODE_DPAD_DOWN):
                    if (drawerStatus == openDrawerStatus.DrawersClosed) {
                        simpleExoPlayerView.showController();
                        setPlayPauseFocus();
                        return true;
                    }
                    break;
                default:
                    break;
                case (KeyEvent.KEYCODE_BACK):
                    break;

            }
            // Center, back, other keys, and up or down inside a drawer end here; with drawers
            // closed, play/pause is refocused before the default dispatch.
            if (drawerStatus == openDrawerStatus.DrawersClosed)
                super.setPlayPauseFocus();
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);

    }

    private enum openDrawerStatus {
        RightDrawerOpen,
        LeftDrawerOpen,
        DrawersClosed
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while keys are blocked. With stacked panels it only closes the drawer,
        // and onDrawerClosed then pops one level and reopens it; with only a root panel open it
        // closes the drawer and marks drawers closed; otherwise the default back handling runs.
        if (allowDPad)
            if (fragmentQueue.size() > 0) {
                drawerLayout.closeDrawers();
                allowDPad = false;
            } else if (drawerStatus != openDrawerStatus.DrawersClosed) {
                hideController();
                drawerLayout.closeDrawers();
                drawerStatus = openDrawerStatus.DrawersClosed;
            } else {
                super.onBackPressed();
            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawerLayout = (DrawerLayout) findViewById(Ids.drawer_layout);
        drawerLeft = (RelativeLayout) findViewById(Ids.drawer_left);
        drawerRight = (RelativeLayout) findViewById(Ids.drawer_right);
        drawerLeft.setOnClickListener(this);
        drawerRight.setOnClickListener(this);
        rightPanelClickable = findViewById(Ids.right_panel_clickable);
        leftPanelClickable = findViewById(Ids.left_panel_clickable);
        buttomController = findViewById(Ids.bottom_controller);
        buttomController.setOnClickListener(this);
        topController = findViewById(Ids.top_controller);
        topController.setOnClickListener(this);
        rightPanelClickable.setOnClickListener(this);
        leftPanelClickable.setOnClickListener(this);
        // manager must be set before the root panels are placed; they get no back-stack entries,
        // so back and drawer closing never pop them.
        manager = getSupportFragmentManager();
        fragmentQueue = new LinkedList<>();
        right = onRightPanelRequest();
        replaceRightFragment(right,false);
        left = onLeftPanelRequest();
        replaceLeftFragment(left,false);
        drawerLayout.addDrawerListener(this);
        drawerStatus = openDrawerStatus.DrawersClosed;
        // The on-screen back icon takes the same path as the hardware back key.
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }

        });
    }

    @Override
    public void onDrawerClosed(View view) {
        // A pending replacement goes on the side that drawerStatus still names and becomes a new
        // stack level. The controller is set from the panel's shouldHideController, and the drawer
        // then reopens to show the panel.
        if (replaceFrag != null) {
            if (drawerStatus == openDrawerStatus.RightDrawerOpen) {
                replaceRightFragment(replaceFrag,true);
            } else if (drawerStatus == openDrawerStatus.LeftDrawerOpen) {
                replaceLeftFragment(replaceFrag,true);
            }
            if (replaceFrag.shouldHideController()) {
                hideController();
            } else {
                showController();
            }
            replaceFrag = null;
            drawerLayout.openDrawer(view);
        } else if (fragmentQueue.size() > 0) {
            onDrawerStateChanged(DrawerLayout.STATE_IDLE);
            fragmentQueue.remove(fragmentQueue.get(fragmentQueue.size() - 1));
            manager.popBackStack();
            drawerLayout.openDrawer(view);
            if (fragmentQueue.size() != 0 && fragmentQueue.get(fragmentQueue.size() - 1).shouldHideController()) {
                hideController();
            } else {
                showControllerInfinite();
            }
        } else {
            // Only a close with nothing pending or stacked leaves the drawers shut, bringing back
            // the panel clickables and play/pause focus.
            drawerStatus = openDrawerStatus.DrawersClosed;
            setPlayPauseFocus();
            showController();
            rightPanelClickable.setVisibility(View.VISIBLE);
            leftPanelClickable.setVisibility(View.VISIBLE);
        }
        // Every close unblocks keys, whichever branch ran.
        allowDPad = true;
    }

    @Override
    public void onDrawerOpened(View view) {
        if (view == drawerRight) {
            drawerStatus = openDrawerStatus.RightDrawerOpen;
        } else if (view == drawerLeft) {
            drawerStatus = openDrawerStatus.LeftDrawerOpen;
        }
        // While a drawer is open, the controller stays on showControllerInfinite unless the top
        // stacked panel asks to hide it; the panel clickables are hidden until a close or a
        // VISIBLE change.
        if (fragmentQueue.size() > 0)
            if (fragmentQueue.get(fragmentQueue.size() - 1).shouldHideController()) {
                hideController();
            } else {
                showControllerInfinite();
            }
        else if (fragmentQueue.size() == 0) {
            showControllerInfinite();
        }
        rightPanelClickable.setVisibility(View.INVISIBLE);
        leftPanelClickable.setVisibility(View.INVISIBLE);
        allowDPad = true;
    }

    @Override
    public void onDrawerSlide(View view, float v) {
        // Called repeatedly during the drawer animation, so keys pressed mid-slide are swallowed
        // and counted toward the unblock in dispatchKeyEvent.
        allowDPad = false;
        rightPanelClickable.setVisibility(View.INVISIBLE);
        leftPanelClickable.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDrawerStateChanged(int i) {
    }

    @Override
    public void onVisibilityChange(int visibility) {
        super.onVisibilityChange(visibility);
        // Only a change to VISIBLE brings the panel clickables back; other values leave them as
        // they are.
        if (visibility == View.VISIBLE) {
            leftPanelClickable.setVisibility(View.VISIBLE);
            rightPanelClickable.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Panels call this to navigate; the swap itself happens in onDrawerClosed once the close
     * finishes.
     */
    public void updatePanel(PanelFragment f) {
        this.replaceFrag = f;
        drawerLayout.closeDrawers();
    }

    /**
     * Tags the panel by its simple class name. With addToBackStack, the panel is pushed to both
     * the back stack and fragmentQueue so their depths match; the queue is created here if it is
     * still null.
     */
    protected void replaceRightFragment(PanelFragment pf, boolean addToBackStack) {
        if (fragmentQueue == null)
            fragmentQueue = new LinkedList<>();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(Ids.drawer_right, pf, pf.getClass().getSimpleName());
        if (addToBackStack) {
            transaction.addToBackStack(pf.getClass().getSimpleName());
            fragmentQueue.add(pf);
        }
        transaction.commit();
    }

    protected void replaceLeftFragment(PanelFragment pf, boolean addToBackStack) {
        if (fragmentQueue == null)
            fragmentQueue = new LinkedList<>();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(Ids.drawer_left, pf, pf.getClass().getSimpleName());
        if (addToBackStack) {
            transaction.addToBackStack(pf.getClass().getSimpleName());
            fragmentQueue.add(pf);
        }
        transaction.commit();
    }

    /**
     * Counts key events swallowed while allowDPad is false, and is reset to zero at the third.
     */
    int stuck = 0;
}
