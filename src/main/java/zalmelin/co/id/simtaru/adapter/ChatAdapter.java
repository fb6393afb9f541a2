/*
 * Feeds a ListView with chat messages. getView reuses recycled row views through a ViewHolder
 * stored in the view's tag. For each row it places the bubble on the left or right according to
 * whether the message is the user's own. The list passed in is the adapter's live data: the add
 * methods append to it directly and do not notify, so callers must call notifyDataSetChanged
 * afterwards.
 */
package zalmelin.co.id.simtaru.adapter;

import zalmelin.co.id.simtaru.R;
import zalmelin.co.id.simtaru.entiti.ChatMessage;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class ChatAdapter extends BaseAdapter {

    private Activity context;
    private final List<ChatMessage> chatMessages;

    public ChatAdapter(Activity context, List<ChatMessage> chatMessages) {
        this.context = context;
        this.chatMessages = chatMessages;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a position in that case.
        if (chatMessages != null) {
            return chatMessages.size();
        } else {
            return 0;
        }
    }

    @Override
    public ChatMessage getItem(int position) {
        if (chatMessages != null) {
            return chatMessages.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when messages are inserted before
        // existing ones.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the current ChatMessage
        ChatMessage message = getItem(position);

        // Inflate the layout
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Set the layout
        if (convertView == null) {
            // Inflating with a null parent means the row's root layout parameters from the XML are
            // not applied.
            convertView = vi.inflate(R.layout.chat, null);

            // Set holder
            ViewHolder holder = createViewHolder(convertView);
            // Storing the holder in the tag lets recycled views skip the findViewById lookups on
            // later binds.
            convertView.setTag(holder);
        }

        // Get holder
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        boolean isMe = message.getIsme();
        // Alignment is reset on every bind because a recycled view may still carry the other
        // side's background and rules.
        this.setAlignment(holder, isMe);

        // Set message
        holder.txtMessage.setText(message.getMessage());
        holder.txtInfo.setText(message.getDate());
        holder.txtUser.setText(message.getUser());
        return convertView;
    }

    /**
     * Requires a mutable list and does not refresh the view.
     */
    public void add(ChatMessage message) {
        this.chatMessages.add(message);
    }

    public void add(List<ChatMessage> messages) {
        this.chatMessages.addAll(messages);
    }

    private void setAlignment(ViewHolder holder, boolean isMe) {
        // Messages not from the user get the in_message_bg background and are pushed to the right.
        // The user's own messages get out_message_bg and are pushed to the left.
        if (!isMe) {
            holder.contentWithBG.setBackgroundResource(R.drawable.in_message_bg);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.contentWithBG.getLayoutParams();
            layoutParams.gravity = Gravity.RIGHT;
            holder.contentWithBG.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) holder.content.getLayoutParams();
            // Passing 0 removes the opposite rule left over from a recycled row. Otherwise both
            // parent-alignment rules could be active at once.
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.content.setLayoutParams(layoutParams2);

            layoutParams = (LinearLayout.LayoutParams) holder.txtMessage.getLayoutParams();
            layoutParams.gravity = Gravity.RIGHT;
            holder.txtMessage.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) holder.txtInfo.getLayoutParams();
            layoutParams.gravity = Gravity.RIGHT;
            holder.txtInfo.setLayoutParams(layoutParams);

        } else {
            holder.contentWithBG.setBackgroundResource(R.drawable.out_message_bg);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.contentWithBG.getLayoutParams();
            layoutParams.gravity = Gravity.LEFT;
            holder.contentWithBG.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) holder.content.getLayoutParams();
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.content.setLayoutParams(layoutParams2);

            layoutParams = (LinearLayout.LayoutParams) holder.txtMessage.getLayoutParams();
            layoutParams.gravity = Gravity.LEFT;
            holder.txtMessage.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) holder.txtInfo.getLayoutParams();
            layoutParams.gravity = Gravity.LEFT;
            holder.txtInfo.setLayoutParams(layoutParams);
        }
    }

    private static class ViewHolder {
        public LinearLayout content;
        public LinearLayout contentWithBG;
        public TextView txtMessage;
        public TextView txtInfo;
        public TextView txtUser;
    }

    /**
     * The chat layout must contain these ids with matching view types, or the casts throw
     * ClassCastException.
     */
    private ViewHolder createViewHolder(View v) {
        ViewHolder holder = new ViewHolder();
        holder.txtMessage = (TextView) v.findViewById(R.id.txtMessage);
        holder.content = (LinearLayout) v.findViewById(R.id.content);
        holder.contentWithBG = (LinearLayout) v.findViewById(R.id.contentWithBackground);
        holder.txtInfo = (TextView) v.findViewById(R.id.txtInfo);
        holder.txtUser = (TextView) v.findViewById(R.id.textpengirim);
        return holder;
    }
}
