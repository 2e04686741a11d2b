/*
 * Shows a full-screen, non-cancelable dialog that lists items as a grid of poster tiles under a
 * clickable title. setContent builds the whole layout through createContentLayout, which puts
 * ModelItemView tiles in weighted rows inside a scroll view, and then hides the dialog; show must
 * be called afterwards to display it. Clicks leave through ItemListener: the title reports
 * onTitleClick, a tile's play button reports onItemSelected, and taps on the panel or the list
 * background report onDismiss. All sizes come from the companion padding, which each constructor
 * resets from the screen density, and the companion also holds the shared colors.
 */
package com.privator.app.fam.dialog

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView

import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan
import com.squareup.picasso.Picasso

import app.theme.ThemeAttrs

import java.util.ArrayList

/**
 * The listener may be null; then every click callback is skipped.
 */
class ListDialog(private val context: Context, private val listener: ItemListener?) {

    /**
     * Created once and reused; each setContent swaps its content view.
     */
    private val dialog: Dialog
    private var contentView: View? = null

    init {

        // Full-screen theme with no title bar; the transparent background and the cleared dim flag
        // below let the app show around the panel.
        dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }

        if (dialog.window != null) {
            dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // 12dp in pixels, e.g. 24 at density 2.0. This writes the shared companion
        // padding, so every new dialog overwrites it for all.
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
        // The back key doesn't close it. Only dismiss() or setContent hides it, so an onDismiss
        // callback closes nothing by itself.
        dialog.setCancelable(false)
    }

    /**
     * itemsPerRow must be above zero, since i % 0 throws once models has an item. An empty list
     * builds only the title.
     */
    private fun createContentLayout(title: String?, models: ArrayList<DialogItem>, itemsPerRow: Int): RelativeLayout {


        val relativeLayout = RelativeLayout(context)

        relativeLayout.gravity = Gravity.CENTER_HORIZONTAL

        relativeLayout.setPadding(padding, padding, padding, padding)
        val titleView = createTitleView(title)

        // The scroll view is placed BELOW this id, so the title needs a real id; without one the
        // rule has no anchor and the list would overlap the title.
        assignUniqueId(titleView)
        relativeLayout.addView(titleView)

        titleView.setOnClickListener { listener?.onTitleClick() }

        val scrollView = ScrollView(context)

        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL

        linearLayout.gravity = Gravity.CENTER_HORIZONTAL
        linearLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

        // Taps on empty list space land here and report onDismiss, like taps on the outer panel.
        linearLayout.setOnClickListener { listener?.onDismiss() }


        // Zero width lets the row's weights decide each item's width.
        val layoutParamsForItems = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        // Each item gets 10/itemsPerRow of a row's weightSum of 10, e.g. 3 per row gives 3.33 each. A
        // short last row keeps that width and centers its items.
        layoutParamsForItems.weight = 10f / itemsPerRow
        // Holds the row being filled. With 5 items at 2 per row, rows start at i = 0, 2 and 4; the
        // first two rows are attached when i is 2 and 4, and the one-item third row is attached
        // after the loop.
        var currentLinearLayout: LinearLayout? = null
        // Items are laid out in rows of itemsPerRow entries each
        for (i in models.indices) {
            val model = models[i]
            // Starts a new row every itemsPerRow items, attaching the finished row first.
            if (i % itemsPerRow == 0 || currentLinearLayout == null) {
                if (currentLinearLayout != null) {

                    linearLayout.addView(currentLinearLayout)
                }
                currentLinearLayout = LinearLayout(context)
                currentLinearLayout.weightSum = 10f
                currentLinearLayout.orientation = LinearLayout.HORIZONTAL
                currentLinearLayout.gravity = Gravity.CENTER_HORIZONTAL
                currentLinearLayout.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            val itemView = ModelItemView(context, model, layoutParamsForItems, listener)
            itemView.setPadding(padding, padding, padding, padding)
            // Non-null here, since i = 0 always opens a row first.
            currentLinearLayout!!.addView(itemView)
        }

        // Null only when models is empty, so no empty row is added.
        if (currentLinearLayout != null) {

            linearLayout.addView(currentLinearLayout)
        }


        scrollView.addView(linearLayout)


        val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.addRule(RelativeLayout.BELOW, titleView.id)
        scrollView.layoutParams = layoutParams
        relativeLayout.addView(scrollView)

        // A semi-transparent light panel sits behind the title and the list.
        relativeLayout.setBackgroundColor(panelColor)
        relativeLayout.setOnClickListener { listener?.onDismiss() }

        // Jump to the bottom, then animate back to the top
        scrollView.post {
            // Running inside post, after layout, fullScroll sees the real content height. After
            // 123 ms, scrollY animates back to 0 over 321 ms.
            scrollView.fullScroll(View.FOCUS_DOWN)
            scrollView.postDelayed({
                val animator = ObjectAnimator.ofInt(
                        scrollView,
                        "scrollY", 0).setDuration(321)
                animator.start()
            }, 123)
        }

        return relativeLayout
    }

    /**
     * Centered white 16sp text on scrimColor, with half padding at top and bottom; a null title
     * shows no text.
     */
    private fun createTitleView(title: String?): AppCompatTextView {

        val appCompatTextView = TextViewIranYekan(context)
        appCompatTextView.setPadding(padding, padding / 2, padding, padding / 2)

        val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(padding, padding, padding, padding)
        appCompatTextView.layoutParams = layoutParams
        appCompatTextView.gravity = Gravity.CENTER
        appCompatTextView.setTextColor(Color.WHITE)
        appCompatTextView.setBackgroundColor(scrimColor)
        appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        appCompatTextView.text = title
        return appCompatTextView
    }


    /**
     * Dismisses only when showing and returns this so calls can be chained.
     */
    fun dismiss(): ListDialog {
        if (dialog.isShowing) {
            dialog.dismiss()
        }

        return this
    }

    /**
     * This rebuilds the view and hides the dialog; call show() to display it again.
     */
    fun setContent(title: String, dialogItems: ArrayList<DialogItem>, itemsPerRow: Int): ListDialog {
        // The layout is built before the dialog is touched, and setContentView then replaces any
        // earlier content.
        this.contentView = createContentLayout(title, dialogItems, itemsPerRow)
        dialog.dismiss()
        dialog.setContentView(contentView!!)
        return this
    }

    /**
     * Does nothing when already showing and returns this for chaining.
     */
    fun show(): ListDialog {
        if (!dialog.isShowing) {
            dialog.show()
        }
        return this
    }

    /**
     * One tile: the poster fills it, a bottom bar holds the play button, and the title text sits
     * in a scrolling box from the top down to the bar. The poster is added first, so the bar and
     * the text draw over it.
     */
    private class ModelItemView(context: Context, model: DialogItem, layoutParams: ViewGroup.LayoutParams, listener: ItemListener?) : RelativeLayout(context) {
        init {

            setLayoutParams(layoutParams)
            this.removeAllViews()
            addView(createPosterView(model.subtitle))

            val linearLayoutBottomBar = LinearLayout(context)
            linearLayoutBottomBar.setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                    .WRAP_CONTENT))
            // The cast holds because the params set just above are RelativeLayout's own
            // LayoutParams type. The bar is then fixed at three paddings tall, e.g. 72 px at
            // padding 24, and pinned to the bottom.
            val layoutParams = linearLayoutBottomBar.getLayoutParams() as RelativeLayout.LayoutParams
            layoutParams.height = padding * 3
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            linearLayoutBottomBar.weightSum = 1f
            linearLayoutBottomBar.orientation = LinearLayout.HORIZONTAL
            linearLayoutBottomBar.gravity = Gravity.CENTER
            linearLayoutBottomBar.setBackgroundColor(darkScrimColor)
            // The description box is placed ABOVE this id, so the bar needs one.
            assignUniqueId(linearLayoutBottomBar)


            // Weight 1 of the bar's weightSum 1 gives the button the full bar width; its click
            // passes this tile's model to onItemSelected.
            val playButton = createActionButton(android.R.drawable.ic_media_play, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f),
                    View.OnClickListener { listener?.onItemSelected(model) })

            linearLayoutBottomBar.addView(playButton)
            addView(linearLayoutBottomBar)

            val layoutParamsForDescription = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParamsForDescription.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
            layoutParamsForDescription.addRule(RelativeLayout.ABOVE, linearLayoutBottomBar.id)

            addView(createDescriptionView(model.title, layoutParamsForDescription))

        }

        /**
         * Resolves the theme's selectable background attribute to a drawable resource. If the
         * theme lacks it, the id is 0 and the view gets no background. The TypedArray is recycled
         * after use.
         */
        private fun applyBackgroundRipple(view: View) {
            val attrs = intArrayOf(ThemeAttrs.selectableBackground)
            val ta = context.obtainStyledAttributes(attrs)
            val clonableBackground = ta.getResourceId(0, 0)
            view.setBackgroundResource(clonableBackground)

            ta.recycle()
        }

        /**
         * fillViewport stretches the inner layout to the box height, so short text is centered
         * vertically while long text scrolls inside the tile.
         */
        private fun createDescriptionView(text: String?, layoutParams: ViewGroup.LayoutParams): NestedScrollView {
            val textViewDescription = TextViewIranYekan(context)


            val layoutParamsForDescription = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            textViewDescription.layoutParams = layoutParamsForDescription
            // This is set after the params are assigned, but it changes the same object, so it
            // still applies.
            layoutParamsForDescription.gravity = Gravity.CENTER
            textViewDescription.gravity = Gravity.CENTER
            textViewDescription.setTextColor(Color.WHITE)

            textViewDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            textViewDescription.text = text

            val linearLayout = LinearLayout(context)
            linearLayout.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)

            linearLayout.orientation = LinearLayout.VERTICAL
            linearLayout.gravity = Gravity.CENTER
            linearLayout.addView(textViewDescription)

            val scrollView = NestedScrollView(context)
            scrollView.layoutParams = layoutParams
            scrollView.setPadding(padding / 2, padding / 2, padding / 2, padding / 2)
            scrollView.isFillViewport = true
            scrollView.addView(linearLayout)
            scrollView.setBackgroundColor(scrimColor)


            return scrollView

        }

        private fun createActionButton(
                resourceId: Int,
                below: LinearLayout.LayoutParams,
                onClickListener: View.OnClickListener): AppCompatImageView {
            val playButton = AppCompatImageView(context)
            playButton.layoutParams = below
            playButton.adjustViewBounds = true
            playButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
            playButton.setImageResource(resourceId)
            applyBackgroundRipple(playButton)
            playButton.setOnClickListener(onClickListener)
            return playButton
        }

        /**
         * The drawable is cleared first. A null or blank URL leaves the poster empty; otherwise
         * Picasso loads the image into the view.
         */
        private fun createPosterView(url: String?): AppCompatImageView {
            val imageView = AppCompatImageView(context)
            imageView.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            imageView.adjustViewBounds = true
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP


            imageView.setImageDrawable(null)

            if (url != null && !url.isBlank()) {
                Picasso.with(context).load(url).into(imageView)
            }

            return imageView
        }

        // Keeps the item at a 2:1 width to height ratio
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            val width = measuredWidth
            // Integer math rounds down: width 301 gives 301 * 8 / 16 = 150. The second measure
            // pass then forces both sizes exactly.
            val height = width * 8 / 16
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        }
    }

    /**
     * Callbacks for the three kinds of click the dialog reports.
     */
    interface ItemListener {
        fun onItemSelected(item: DialogItem)

        fun onTitleClick()

        fun onDismiss()
    }

    /**
     * The tile shows title as its text and loads subtitle as the poster URL; id is not read here.
     */
    class DialogItem(val id: Int, val title: String, val subtitle: String?)

    companion object {
        /**
         * ARGB colors shared by the title and tile overlays.
         */
        val darkScrimColor = Color.parseColor("#aa000000")!!
        val scrimColor = Color.parseColor("#66000000")!!
        private val panelColor = Color.parseColor("#bbeeeeee")
        /**
         * Starts at 16 px before any ListDialog is constructed; only the init block writes it.
         */
        var padding = 16
            private set

        /**
         * Gives the view a generated id so that relative layout rules can target it.
         */
        fun assignUniqueId(view: View) {
            view.id = View.generateViewId()
        }
    }
}
