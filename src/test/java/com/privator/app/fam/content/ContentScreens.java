package com.privator.app.fam.content;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.privator.app.fam.BackendTest;
import com.privator.app.fam.api.model.output.GetChannelsOutput;
import com.privator.app.fam.api.model.structure.Channel;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.activity.ChannelDetailsActivity;
import com.privator.app.fam.ui.helper.OpenHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** What the content tests share: following the screens the program opens and reading the stand-in's state. */
abstract class ContentScreens extends BackendTest {

    /** A plain screen to open others from, as the program's lists and slides do through OpenHelper. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }


    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Runs what is queued on the main looper (dialog buttons answer through it). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row a list shows for this position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view of this type in a view tree. */
    static <T> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** A seeded user of the stand-in, read under its lock. */
    JsonObject user(String id) {
        synchronized (server) {
            for (var u : server.data().getAsJsonArray("users"))
                if (u.getAsJsonObject().get("userId").getAsString().equals(id)) return u.getAsJsonObject().deepCopy();
        }
        return null;
    }

    /** The channel as the channel lists receive it (channel/getChannels). */
    Channel channel(int id) {
        Channel[] found = new Channel[1];
        AppController.getEncryptedRestApiService().fetchChannels(new Callback<GetChannelsOutput>() {
            @Override
            public void onResponse(Call<GetChannelsOutput> call, Response<GetChannelsOutput> response) {
                for (Channel c : response.body().getResult().getItems()) if (c.getId() == id) found[0] = c;
            }

            @Override
            public void onFailure(Call<GetChannelsOutput> call, Throwable t) {
            }
        });
        idleUntil(() -> found[0] != null);
        return found[0];
    }

    ChannelDetailsActivity<?> openChannel(int id) {
        Activity host = host();
        OpenHelper.openChannel(host, channel(id));
        return open(ChannelDetailsActivity.class, started(host, ChannelDetailsActivity.class));
    }
}
