/*
 * Draws a channel's programme guide as rows whose width and right margin scale with each program's
 * length and start offset. Longer programs with an image link use a larger layout that includes a
 * catchup image. Rows for which isPlaying returns 0 get the primary color, and all others get the
 * playing color. getView records the last such row as selectedView and selectedPosition. A tap
 * sends a click command with the position, then updateSelection uses that stored state to recolor
 * the old row and highlight the tapped one.
 */
package com.privator.app.fam.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privator.app.fam.ColorRes;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.output.EpgSingleChannelOutput;
import com.privator.app.fam.api.model.structure.Epg;
import com.privator.app.fam.app.ImageLoader;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.util.NumberFormatter;
import com.privator.app.fam.util.SystemHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class EpgAdapter2 extends BaseAdapter implements View.OnClickListener {
	Context context;
	/**
	 * The list and the reference time both come from the output's result and are fixed at
	 * construction.
	 */
	ArrayList epgs;
	Calendar currentTime;
	float scale;
	int playingColor;
	int primaryColor;
	int secondaryColor;
	/**
	 * Starts at -1 so the first nextColor call returns index 0.
	 */
	int colorIndex = -1;
	/**
	 * Starts at 0 and is set by getView to the last bound row whose isPlaying returns 0.
	 */
	int selectedPosition;
	/**
	 * Holds the click area of the highlighted row. updateSelection recolors that view's parent
	 * before moving the highlight.
	 */
	View selectedView;
	ArrayList colors;
	CommandSender commandListener;

	@Override
	public Epg getItem(int i) {
		return (Epg) epgs.get(i);
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public EpgAdapter2(EpgSingleChannelOutput output, float scale, Context context, CommandSender commandListener) {
		this.epgs = output.getResult().getEpgs();
		this.currentTime = output.getResult().getCurrentTimeCalendar();
		this.commandListener = commandListener;
		this.scale = scale;
		this.context = context;
		selectedPosition = 0;

		// Six fixed colors that nextColor cycles through for the backgrounds of image areas.
		colors = new ArrayList();
		colors.add(Color.argb(255, 255, 187, 0));
		colors.add(Color.argb(255, 255, 0, 187));
		colors.add(Color.argb(255, 0, 255, 187));
		colors.add(Color.argb(255, 0, 187, 255));
		colors.add(Color.argb(255, 187, 0, 255));
		colors.add(Color.argb(255, 187, 255, 0));

		// playingColor fills rows that are not current, primaryColor fills the highlighted row,
		// and secondaryColor refills a deselected row whose isPlaying returns 0.
		playingColor = SystemHelper.getColor2(context, ColorRes.colorThree);
		primaryColor = SystemHelper.getColor2(context, ColorRes.colorFour);
		secondaryColor = SystemHelper.getColor2(context, ColorRes.colorFive);
	}

	@Override
	public int getCount() {
		return epgs.size();
	}

	@Override
	public long getItemId(int i) {
		return (long) i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		Epg epg = getItem(i);
		View rootView;
		View clickArea = null;
		FrameLayout imageArea = null;
		// The catchup layout is used only when the length is 30 or more and the image link is
		// non-empty. The plain layout has no image area, so imageArea stays null for it.
		if (epg.getLength() > 29 && epg.getCatchupImageLink().length() > 0) {
			rootView = LayoutInflater.from(viewGroup.getContext()).inflate(Layouts.item_epg_catchup, viewGroup, false);
			imageArea = (FrameLayout) rootView.findViewById(Ids.epg_image_area);
			// Colors are handed out in the order getView is called, not by position, so the same
			// row can get a different color when it is redrawn.
			if (imageArea.getBackground() instanceof GradientDrawable) {
				((GradientDrawable) imageArea.getBackground()).setColor(nextColor());
			}
			ImageView imageView = (ImageView) rootView.findViewById(Ids.epg_image);
			ImageLoader.loadWithPlaceholderCenterCrop(viewGroup.getContext(), epg.getCatchupImageLink(), imageView);
		} else {
			rootView = LayoutInflater.from(viewGroup.getContext()).inflate(Layouts.item_epg, viewGroup, false);
		}

		RelativeLayout epgArea = rootView.findViewById(Ids.epg_area);
		if(epgArea != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) epgArea.getLayoutParams();
			// Width uses 196 units per 60 of length while the margin uses 200 per 60, both times
			// scale. For example, length 30 at scale 2 gives width 30*196*2/60 = 196, and a start
			// offset of 60 at scale 2 gives rightMargin 400.
			params.width = (int) ((float) epg.getLength() * 196 * scale / 60);
			params.rightMargin = (int) ((float) epg.getStartTimeLength() * 200 * scale / 60);
			epgArea.setLayoutParams(params);

			((TextView) epgArea.findViewById(Ids.epg_program_name)).setText(epg.getProgramName());
			((TextView) epgArea.findViewById(Ids.epg_length))
					.setText(NumberFormatter.format(String.valueOf(epg.getLength())));
			clickArea = (FrameLayout) epgArea.findViewById(Ids.epg_click_area);
		}
		// If several rows return 0, the last one bound becomes the selection.
		if (epg.isPlaying(currentTime) == 0) {
			applyRowColors(epgArea, imageArea, primaryColor);
			selectedView = clickArea;
			selectedPosition = i;
		} else {
			applyRowColors(epgArea, imageArea, playingColor);
		}

		// clickArea is assigned only when the inflated layout contains epg_area.
		clickArea.setTag(Ids.position_tag, i);
		clickArea.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onClick(View view) {
		if (view.getTag(Ids.position_tag) != null) {
			Integer i = (Integer) view.getTag(Ids.position_tag);
			// The command goes out before the recoloring, with the row position as its payload.
			commandListener.sendCommand(EpgAdapter2.class.getSimpleName(), "COMMAND_CLICK", i);
			updateSelection(view);
		}
	}

	/**
	 * A row's gradient foreground is replaced only if it already is a GradientDrawable. The new
	 * gradient runs left to right, from color 0 (fully transparent) to the main color.
	 */
	private void applyRowColors(RelativeLayout row, FrameLayout imageLayout, int mainColor) {
		if (row != null) {
			row.setBackgroundColor(mainColor);
		}
		if (imageLayout != null && imageLayout.getForeground() instanceof GradientDrawable) {
			imageLayout.setForeground( new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
					0,
					mainColor
			}) );
		}
	}

	private void updateSelection(View view) {
		RelativeLayout prevEpgArea = null;
		FrameLayout prevImageArea = null;
		// Nothing is recolored if there was no previous selection or its view has no parent.
		View prevParent = selectedView != null ? (View) selectedView.getParent() : null;
		if (prevParent != null && selectedView.getTag(Ids.position_tag) != null &&
				selectedView.getTag(Ids.position_tag) instanceof Integer) {
			int index = (int) selectedView.getTag(Ids.position_tag);

			View epgArea = prevParent.findViewById(Ids.epg_area);
			if (epgArea != null && epgArea instanceof RelativeLayout) {
				prevEpgArea = (RelativeLayout) epgArea;
			}

			View imgArea = prevParent.findViewById(Ids.epg_image_area);
			if (imgArea != null && imgArea instanceof FrameLayout) {
				prevImageArea = (FrameLayout) imgArea;
			}

			// The deselected row goes back to secondaryColor if its isPlaying returns 0, and
			// otherwise to playingColor. getView, by contrast, gives that first kind of row
			// primaryColor.
			int mainColor = ((Epg) epgs.get(index)).isPlaying(currentTime) == 0 ?
					secondaryColor : playingColor;
			applyRowColors(prevEpgArea, prevImageArea, mainColor);
		}

		// The tapped view's parent row is then highlighted with primaryColor.
		View parent = (View) view.getParent();
		View epgArea = parent.findViewById(Ids.epg_area);
		if (epgArea != null && epgArea instanceof RelativeLayout) {
			prevEpgArea = (RelativeLayout) epgArea;
		}

		// rows without an image area get a plain layout that has no gradient foreground
		prevImageArea = new FrameLayout(context);
		View imgArea = parent.findViewById(Ids.epg_image_area);
		if (imgArea != null && imgArea instanceof FrameLayout) {
			prevImageArea = (FrameLayout) imgArea;
		}
		applyRowColors(prevEpgArea, prevImageArea, primaryColor);

		// The tapped click area becomes the row that the next tap recolors. selectedPosition keeps
		// the value getView set.
		selectedView = view;
	}

	/**
	 * Walks indexes 0 to 5 and wraps: after index 5 the next call returns the color at 0.
	 */
	private int nextColor() {
		colorIndex++;
		if (colorIndex >= colors.size()) {
			colorIndex = 0;
		}
		return (int) colors.get(colorIndex);
	}
}
