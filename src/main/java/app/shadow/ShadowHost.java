package app.shadow;

import android.graphics.drawable.Drawable;

/**
 * Contract a shadowed view offers: whether shadows are on, the padding to reserve around content,
 * and the background drawable to install.
 */
public interface ShadowHost {

    boolean isShadowEnabled();

    void setShadowPadding(int left, int top, int right, int bottom);

    void setBackgroundDrawable(Drawable drawable);
    
}
