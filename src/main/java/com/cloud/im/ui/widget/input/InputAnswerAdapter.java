/*
 * Lists scripted answers as text rows and reports each tap to one AnswerClickListener with the
 * action "ACTION_CLICK_ITEM", the answer and the position it was bound at. setAnswers refills the
 * adapter's own list in place; the constructor creates that list once and nothing reassigns it.
 */
package com.cloud.im.ui.widget.input;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.im.ui.R;

import java.util.ArrayList;
import java.util.List;

public class InputAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<com.cloud.im.model.message.ScriptAnswer> answers;
    private AnswerClickListener clickListener;

    public InputAnswerAdapter(Context context) {
        this.context = context;
        answers = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.im_input_answer_item, viewGroup, false);
        return new AnswerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int pos) {
        AnswerViewHolder holder = (AnswerViewHolder) viewHolder;
        // The answer is fixed at bind time, so the click reports the row's content as it was last
        // bound.
        final com.cloud.im.model.message.ScriptAnswer answer = getAnswer(pos);
        holder.answerText.setText(answer.text);
        holder.answerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onAnswerClick(view, "ACTION_CLICK_ITEM", answer, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return answers == null ? 0 : answers.size();
    }

    /**
     * Gives null for a position at or past the end, e.g. position 3 of a three-item list.
     */
    public com.cloud.im.model.message.ScriptAnswer getAnswer(int position) {
        if (answers != null && position < answers.size()) {
            return answers.get(position);
        }

        return null;
    }

    /**
     * Copies the items into the adapter's list, so later changes to the caller's list do not show
     * until the next setAnswers; null or empty input just clears the rows.
     */
    public void setAnswers(List<com.cloud.im.model.message.ScriptAnswer> answers) {
        this.answers.clear();
        if (answers != null && answers.size() > 0) {
            this.answers.addAll(answers);
        }

        notifyDataSetChanged();
    }

    public void setClickListener(AnswerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Static, so a holder keeps no reference to its adapter.
     */
    private static class AnswerViewHolder extends RecyclerView.ViewHolder {
        public TextView answerText;

        public AnswerViewHolder(@NonNull View itemView) {
            super(itemView);

            answerText = itemView.findViewById(R.id.im_msg_answer);
        }

    }
}
