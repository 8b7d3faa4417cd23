/*
 * Backs a message list in which each InfoBean row gets its title, a type label, its creation time,
 * a read-state envelope icon and a check mark. The list is held by reference, so callers change it
 * and then call notifyDataSetChanged. setEdit turns the check mark on or off for every row and
 * redraws the list.
 */
package com.alrovio.xbjs.htz.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.model.MessageListModel;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    private Context context;
    private List<MessageListModel.InfoBean> datas;

    /**
     * Edit mode starts false, so check marks stay hidden until setEdit(true) is called.
     */
    private boolean isEdit=false;

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public MessageListAdapter(Context context, List<MessageListModel.InfoBean> datas){
        this.context=context;
        this.datas=datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks getItem or getView for a row.
        return datas==null?0:datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows carry their ViewHolder as a tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView==null){
            convertView=View.inflate(context, R.layout.item_message,null);
            holder=new ViewHolder();
            holder.tvTitle=convertView.findViewById(R.id.tv_message_title);
            holder.tvType=convertView.findViewById(R.id.tv_message_type);
            holder.ivCheck=convertView.findViewById(R.id.iv_check);
            holder.tvtime=convertView.findViewById(R.id.tv_message_time);
            holder.ivStatus=convertView.findViewById(R.id.iv_status);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        MessageListModel.InfoBean bean=datas.get(position);
        holder.tvTitle.setText(bean.getTitle());
        // Type 1 shows "消息", and any other value, such as 0 or 2, shows "提醒".
        holder.tvType.setText(bean.getType()==1?"消息":"提醒");
        holder.ivCheck.setVisibility(isEdit?View.VISIBLE:View.GONE);
        // The selected state is read from the bean on every bind, so a recycled row cannot keep
        // another message's check.
        holder.ivCheck.setSelected(bean.isSelect());
        holder.tvtime.setText(bean.getCreate_time());
        // Status 0 picks ico_email_s, and every other status picks ico_email.
        holder.ivStatus.setImageResource(bean.getStatus()==0?R.mipmap.ico_email_s:R.mipmap.ico_email);
        return convertView;
    }

    public static class ViewHolder{
        TextView tvTitle;//标题
        TextView tvType;//消息类型
        TextView tvtime;
        ImageView ivStatus;
        ImageView ivCheck;
    }
}
