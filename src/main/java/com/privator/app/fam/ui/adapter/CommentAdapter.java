/*
 * Binds comments into rows built from a layout chosen by the caller. Each row shows name, date and
 * text, an optional delete button, and a nested list of replies driven by CommentAdapter2. When
 * actions are enabled, the delete button carries the comment id as a tag. Taps go to the
 * CommandSender given through setCommandListener, labelled with this class's simple name. The list
 * starts empty, so rows appear only after setComments.
 */
package com.privator.app.fam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.comment.CommentModel;
import com.privator.app.fam.ui.custom.view.CustomButton;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.util.CommandSender;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter implements View.OnClickListener {

	/**
	 * Starts as an empty list; setComments later points it at the caller's list.
	 */
	private ArrayList<CommentModel> comments = new ArrayList<>();
	private Context context;
	private int layoutId;
	/**
	 * Fixed at construction, and it decides for every row whether the delete button is shown.
	 */
	private boolean showActions;
	private CommandSender commandListener;

	public void bindComment(final CommentViewHolder holder, final int position) {
		if (comments.size() > 0) {

			holder.nameView.setText(comments.get(position).getFullname());
			holder.dateView.setText(comments.get(position).getCreatedAt());
			holder.commentView.setText(comments.get(position).getComment());

			// INVISIBLE rather than GONE keeps the button's space in the layout, so rows are laid
			// out the same whether or not actions are shown.
			if (!showActions) {
				holder.deleteButton.setVisibility(View.INVISIBLE);
			} else {
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setTag(Ids.comment_id_tag, comments.get(position).getCommentId());
				// Because holders are recycled, the tag is reset on each bind so it always holds
				// the id of the comment now shown.
				holder.deleteButton.setOnClickListener(this::onClick);
			}

			// Each bind of a comment with replies builds a fresh nested adapter and layout
			// manager. Comments without replies hide the nested list with GONE, so it takes no
			// space.
			if(comments.get(position).getReply() != null &&
					comments.get(position).getReply().size() > 0){
				holder.repliesView.setVisibility(View.VISIBLE);
				CommentAdapter2 commentAdapter2 = new CommentAdapter2(context, Layouts.item_comment_reply, comments.get(position).getReply());
				holder.repliesView.setLayoutManager(new LinearLayoutManager(context));
				holder.repliesView.setAdapter(commentAdapter2);
			}else{
				holder.repliesView.setVisibility(View.GONE);
			}

		}

	}

	@Override
	public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new CommentViewHolder(
				LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
	}

	public void setCommandListener(CommandSender commandListener) {
		this.commandListener = commandListener;
	}

	/**
	 * The old list object is cleared before the field switches to the new one. Notifying the
	 * adapter is left to the caller.
	 */
	public void setComments(ArrayList<CommentModel> comments) {
		this.comments.clear();
		this.comments = comments;
	}

	public CommentAdapter(Context context, int layoutId, boolean showActions) {
		this.context = context;
		this.layoutId = layoutId;
		this.showActions = showActions;
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return (comments != null) ? comments.size() : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindComment((CommentViewHolder) holder, position);
	}

	@Override
	public void onClick(View v) {
		// The id is looked up on the comment_button found under the clicked view. The command
		// itself carries the clicked view's own tag, with a null payload.
		String commentId = (String) v.findViewById(Ids.comment_button).getTag(Ids.comment_id_tag);
		if (commentId != null) {
			commandListener.sendCommand(CommentAdapter.class.getSimpleName(),
					(String) v.getTag(Ids.comment_id_tag), null);
		}
	}

	class CommentViewHolder extends RecyclerView.ViewHolder {

		TextViewIranYekan nameView;
		TextViewIranYekan commentView;
		TextViewIranYekan dateView;
		CustomButton deleteButton;
		ImageView avatar;
		RecyclerView repliesView;

		public CommentViewHolder(View view) {
			super(view);
			nameView = view.findViewById(Ids.comment_name);
			commentView = view.findViewById(Ids.comment_text);
			dateView = view.findViewById(Ids.comment_date);
			deleteButton = view.findViewById(Ids.comment_button);
			avatar = view.findViewById(Ids.comment_avatar);
			repliesView = view.findViewById(Ids.comment_replies);
		}

	}
}
