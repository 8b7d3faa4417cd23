/*
 * Shows a paged list of messages filtered by read status, with an edit mode for deleting or
 * marking read several messages at once, a long-press delete for one message, and a tap that opens
 * the detail screen. getData appends each fetched page to datas, and advances page only when a
 * full page arrives. Tab changes and pull-to-refresh reset page to 1 and clear datas before
 * calling it. In edit mode, selectDatas and noReadDatas (the unread part of the selection) follow
 * each item's select flag. sendData posts their ids as one comma-joined string and then patches
 * datas locally instead of reloading.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.adapter.MessageListAdapter;
import com.alrovio.xbjs.htz.app.base.BaseActivity;
import com.alrovio.xbjs.htz.app.eventbus.IndexEvent;
import com.alrovio.xbjs.htz.app.model.MessageListModel;
import com.alrovio.xbjs.htz.app.net.NetRequest;
import com.alrovio.xbjs.htz.app.net.ResponseObserver;
import com.alrovio.xbjs.htz.app.net.Transformer;
import com.alrovio.xbjs.htz.app.widget.CustomTitleLayout;
import com.alrovio.xbjs.htz.app.widget.NormalDialog;
import com.alrovio.xbjs.htz.app.widget.status.EmptyView;
import com.alrovio.xbjs.htz.app.widget.status.ErrorView;
import com.alrovio.xbjs.htz.app.widget.status.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:消息中心
 */
public class MessageActivity extends BaseActivity implements CustomTitleLayout.RightOnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, OnRefreshListener, OnRefreshLoadMoreListener {

    /**
     * View fields are filled by MessageActivity_ViewBinding and set back to null by its unbind.
     */
    SmartRefreshLayout smartRefreshLayout1;
    StateLayout stateLayout1;
    ListView listView;
    TextView tvAll;
    TextView tvNoRead;
    TextView tvRead;
    LinearLayout llMenu;
    LinearLayout llEdit;
    TextView tvSelect;
    TextView tvDelete;
    TextView tvMergeRead;

    private MessageListAdapter adapter;
    /**
     * The adapter is built over this list and the field is never reassigned, so the code changes
     * it in place and then calls notifyDataSetChanged.
     */
    private List<MessageListModel.InfoBean> datas = new ArrayList<>();
    /**
     * Items ticked in edit mode; emptied whenever edit mode is entered or left.
     */
    private List<MessageListModel.InfoBean> selectDatas = new ArrayList<>();
    /**
     * The ticked items whose status is 0; the merge-read button shows only while this list is
     * non-empty.
     */
    private List<MessageListModel.InfoBean> noReadDatas = new ArrayList<>();
    /**
     * Filter sent to messageList: 2 for the tv_all tab, 0 for tv_no_read, 1 for tv_read.
     */
    private int status = 2;
    /**
     * One-based number of the next page to request.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Whether the last page was full, so load more has a next page to fetch. Leaving edit mode
     * turns load more back on only then.
     */
    private boolean hasMore = false;
    /**
     * Holds the mode before a title-button click; onRightClick reads the old value throughout and
     * flips it last.
     */
    private boolean isEdit = false;
    private boolean isSelectAll = false;
    /**
     * The highlighted tab, used to reset its colour on a switch and to ignore a tap on the tab
     * already shown.
     */
    private TextView cacheView;
    /**
     * 1 marks read, 2 deletes; sendData's parameter of the same name hides this field inside it.
     */
    private int type = 0;
    /**
     * Item from the latest long press; deleteMessage removes this object from datas on success.
     */
    private MessageListModel.InfoBean deleteBean;

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setTitle("消息中心");
        // The title's right button toggles edit mode through onRightClick.
        getCustomTitleLayout().setRightOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The list ignores touches while a refresh or load-more request is running.
        smartRefreshLayout1.setDisableContentWhenRefresh(true);
        smartRefreshLayout1.setDisableContentWhenLoading(true);
        smartRefreshLayout1.setEnableLoadMoreWhenContentNotFull(true);
        smartRefreshLayout1.setEnableAutoLoadMore(true);
        smartRefreshLayout1.setOnRefreshLoadMoreListener(this);
        stateLayout1.setNetErrorView(new ErrorView());
        stateLayout1.setmNetEmptyView(new EmptyView(R.mipmap.state_no_data, "没有消息"));
        // The status overlay stays hidden until a first page comes back empty.
        stateLayout1.setContentState(StateLayout.CONTENT_STATE_HIDE);
        tvAll.setTextColor(getResources().getColor(R.color.colorPrimary));
        adapter = new MessageListAdapter(this, datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // The highlighted tab must match the initial status of 2, or the first tap on tv_all would
        // be ignored.
        cacheView = tvAll;
        getData();
    }

    public void onClick(View view) {
        // A repeat tap on the current tab neither recolours nor reloads.
        if (view == cacheView) {
            return;
        }
        ((TextView) view).setTextColor(getResources().getColor(R.color.colorPrimary));
        cacheView.setTextColor(Color.parseColor("#333333"));
        switch (view.getId()) {
            case R.id.tv_all:
                cacheView = tvAll;
                status = 2;
                break;
            case R.id.tv_no_read:
                cacheView = tvNoRead;
                status = 0;
                break;
            case R.id.tv_read:
                cacheView = tvRead;
                status = 1;
                break;
        }
        // getData appends, so the list and page must be reset first; the adapter is not notified
        // until the response arrives.
        datas.clear();
        page = 1;
        stateLayout1.setContentState(StateLayout.CONTENT_STATE_HIDE);
        getData();
    }

    /**
     * Handles the three buttons of the edit bar.
     */
    public void onEdit(View view) {
        switch (view.getId()) {
            case R.id.tv_select:
                // isSelectAll still holds the old state here, so the button shows the new state
                // and the flag is flipped after the loop.
                tvSelect.setSelected(!isSelectAll);
                tvSelect.setText(isSelectAll ? "全选" : "反选");
                // Rebuilt from scratch each time; when clearing the selection it stays empty.
                noReadDatas.clear();
                if (!isSelectAll) {
                    for (MessageListModel.InfoBean infoBean : datas) {
                        infoBean.setSelect(true);
                        if (infoBean.getStatus() == 0) noReadDatas.add(infoBean);
                    }
                    selectDatas.clear();
                    // Only the loaded items are selected; pages not yet fetched are not part of
                    // it.
                    selectDatas.addAll(datas);
                } else {
                    for (MessageListModel.InfoBean infoBean : datas) infoBean.setSelect(false);
                    selectDatas.clear();
                }
                tvMergeRead.setVisibility(noReadDatas.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                tvDelete.setVisibility(selectDatas.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                isSelectAll = !isSelectAll;
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_delete:
                // Message ids are joined with commas and no trailing comma, e.g. ids 5, 8, 13
                // become "5,8,13".
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < selectDatas.size(); i++) {
                    sb.append(selectDatas.get(i).getMessage_id());
                    if (i < selectDatas.size() - 1) sb.append(",");
                }
                // sendData's success handler branches on this value.
                type = 2;
                sendData(type, sb.toString());
                break;
            case R.id.tv_merge_read:
                StringBuffer sb2 = new StringBuffer();
                for (int i = 0; i < noReadDatas.size(); i++) {
                    sb2.append(noReadDatas.get(i).getMessage_id());
                    if (i < noReadDatas.size() - 1) sb2.append(",");
                }
                type = 1;
                sendData(type, sb2.toString());
                break;
        }
    }

    /**
     * Posts the update, then changes datas and the edit controls to match the result instead of
     * fetching the list again.
     */
    private void sendData(int type, String messageIds) {
        showLoading();
        NetRequest.getInstance().messageUpdate(type, messageIds).compose(Transformer.switchSchedulers(this)).subscribe(new ResponseObserver() {
            @Override
            public void onSuccess(Object data) {
                disLoading();
                if (type == 2) {
                    // Counts are compared: a selection as large as the list empties it, shows the
                    // empty state and leaves edit mode.
                    if (selectDatas.size() == datas.size()) {
                        datas.clear();
                        isSelectAll = false;
                        tvSelect.setSelected(isSelectAll);
                        tvSelect.setText("全选");
                        getCustomTitleLayout().setRightTipText("");
                        stateLayout1.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                        adapter.setEdit(false);
                        isEdit = false;
                        llMenu.setVisibility(View.VISIBLE);
                        llEdit.setVisibility(View.GONE);
                        smartRefreshLayout1.setEnableRefresh(true);
                    } else {
                        // Every item whose id matches a selected id is removed. With ids [1,2,3,4]
                        // and a selection of [2,3], the step at i=1 removes 2 and leaves [1,3,4];
                        // i falls back to 0 and rises to 1 again, where 3 is removed, leaving
                        // [1,4].
                        for (int i = 0; i < datas.size(); i++)
                            for (int j = 0; j < selectDatas.size(); j++)
                                if (selectDatas.get(j).getMessage_id() == datas.get(i).getMessage_id()) {
                                    datas.remove(datas.get(i));
                                    // stay on the same index, the next item has moved into it
                                    i--;
                                    break;
                                }
                        // Edit mode stays on, with no selection left.
                        selectDatas.clear();
                        noReadDatas.clear();
                        tvDelete.setVisibility(View.INVISIBLE);
                        tvMergeRead.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // On the tv_no_read tab, messages just marked read no longer match the filter,
                    // so they leave the list just like deleted ones.
                    if (status == 0) {
                        if (noReadDatas.size() == datas.size()) {
                            datas.clear();
                            isSelectAll = false;
                            tvSelect.setSelected(isSelectAll);
                            tvSelect.setText("全选");
                            getCustomTitleLayout().setRightTipText("");
                            stateLayout1.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                            adapter.setEdit(false);
                            isEdit = false;
                            llMenu.setVisibility(View.VISIBLE);
                            llEdit.setVisibility(View.GONE);
                            smartRefreshLayout1.setEnableRefresh(true);
                        } else {
                            for (int i = 0; i < datas.size(); i++)
                                for (int j = 0; j < noReadDatas.size(); j++)
                                    if (noReadDatas.get(j).getMessage_id() == datas.get(i).getMessage_id()) {
                                        datas.remove(datas.get(i));
                                        // stay on the same index, the next item has moved into it
                                        i--;
                                        break;
                                    }
                            selectDatas.clear();
                            tvDelete.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // On the other tabs the items stay and only their status turns to 1;
                        // selectDatas and the delete button are kept.
                        for (int i = 0; i < datas.size(); i++)
                            for (int j = 0; j < noReadDatas.size(); j++)
                                if (noReadDatas.get(j).getMessage_id() == datas.get(i).getMessage_id())
                                    datas.get(i).setStatus(1);
                    }
                    tvMergeRead.setVisibility(View.INVISIBLE);
                    noReadDatas.clear();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String msg) {
                disLoading();
            }
        });
    }

    /**
     * Serves the first load, refresh and load more: it fetches page for status and appends the
     * result.
     */
    private void getData() {
        showLoading();
        NetRequest.getInstance().messageList(page, pageSize, status).compose(Transformer.switchSchedulers(this)).subscribe(new ResponseObserver<MessageListModel>() {
            @Override
            public void onSuccess(MessageListModel data) {
                if (data != null && data.getInfo().size() > 0) {
                    // The edit button is offered only once there is something to edit.
                    getCustomTitleLayout().setRightTipText("编辑");
                    datas.addAll(data.getInfo());
                    stateLayout1.setContentState(StateLayout.CONTENT_STATE_HIDE);
                    // With pageSize 10: 10 items make hasMore true and page goes from 1 to 2; 7
                    // items make hasMore false and page stays where it is.
                    hasMore = data.getInfo().size() == pageSize;
                    smartRefreshLayout1.setEnableLoadMore(hasMore);
                    if (data.getInfo().size() == pageSize) page++;
                } else {
                    hasMore = false;
                    smartRefreshLayout1.setEnableLoadMore(false);
                    // An empty first page shows the empty state; an empty later page only switches
                    // load more off.
                    if (page == 1) {
                        getCustomTitleLayout().setRightTipText("");
                        stateLayout1.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                    }
                }
                adapter.notifyDataSetChanged();
                // Both are finished, since this one request may have been started by either
                // gesture.
                smartRefreshLayout1.finishRefresh();
                smartRefreshLayout1.finishLoadMore();
                disLoading();
            }

            @Override
            public void onFail(int code, String msg) {
                disLoading();
                smartRefreshLayout1.finishRefresh();
                smartRefreshLayout1.finishLoadMore();
            }
        });
    }

    @Override
    public void onRightClick() {
        adapter.setEdit(!isEdit);
        llMenu.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        llEdit.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        getCustomTitleLayout().setRightTipText(isEdit ? "编辑" : "取消");
        // On leaving with a selection, the item flags are cleared so no checks show outside edit
        // mode.
        if (isEdit && selectDatas.size() > 0) {
            selectDatas.clear();
            for (MessageListModel.InfoBean infoBean : datas) infoBean.setSelect(false);
            tvSelect.setSelected(false);
            tvSelect.setText("全选");
            isSelectAll = false;
            adapter.notifyDataSetChanged();
        }
        // Both lists are emptied on entering and on leaving, so a new edit session starts with
        // nothing selected.
        selectDatas.clear();
        noReadDatas.clear();
        tvDelete.setVisibility(View.INVISIBLE);
        tvMergeRead.setVisibility(View.INVISIBLE);
        // Refresh and load more are off while editing, so the list cannot change under a
        // selection. Load more comes back only if the last page was full.
        smartRefreshLayout1.setEnableRefresh(isEdit);
        smartRefreshLayout1.setEnableLoadMore(isEdit && hasMore);
        isEdit = !isEdit;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_message;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final MessageListModel.InfoBean infoBean = datas.get(position);
        if (isEdit) {
            infoBean.setSelect(!infoBean.isSelect());
            if (infoBean.isSelect()) {
                selectDatas.add(infoBean);
                // Only status-0 items enter noReadDatas, so merge-read appears when at least one
                // ticked item is unread.
                if (infoBean.getStatus() == 0) noReadDatas.add(infoBean);
            } else {
                selectDatas.remove(infoBean);
                if (infoBean.getStatus() == 0) noReadDatas.remove(infoBean);
            }
            // The counts decide the state: ticking every loaded item one by one also switches the
            // button to "反选".
            isSelectAll = selectDatas.size() == datas.size();
            tvSelect.setText((isSelectAll) ? "反选" : "全选");
            tvMergeRead.setVisibility(noReadDatas.size() > 0 ? View.VISIBLE : View.INVISIBLE);
            tvDelete.setVisibility(selectDatas.size() > 0 ? View.VISIBLE : View.INVISIBLE);
            tvSelect.setSelected(selectDatas.size() == datas.size());
            adapter.notifyDataSetChanged();
        } else {
            // Status is changed only locally so the list shows the item as read without a reload;
            // IndexEvent is posted on every open.
            if (infoBean.getStatus() == 0) {
                infoBean.setStatus(1);
                adapter.notifyDataSetChanged();
            }
            EventBus.getDefault().post(new IndexEvent());
            Intent intent = new Intent(this, MessageDetailActivity.class);
            // MessageDetailActivity picks its title from "type" and loads the message by
            // "messageId".
            intent.putExtra("type", infoBean.getType());
            intent.putExtra("messageId", infoBean.getMessage_id());
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final MessageListModel.InfoBean infoBean = datas.get(position);
        // Stored even in edit mode, where it is not used.
        deleteBean = infoBean;
        if (!isEdit) {
            final NormalDialog dialog = NormalDialog.getInstance(this);
            dialog.setTitle("删除消息");
            dialog.setContentCenter("确定删除该消息吗？");
            dialog.setOkClick(new NormalDialog.OKClickListener() {
                @Override
                public void okClick() {
                    // The dialog is closed after the request is started.
                    deleteMessage(infoBean.getMessage_id());
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deletes one message by id; on success it removes deleteBean and, when the list is left
     * empty, shows the empty state and clears the edit flags.
     */
    private void deleteMessage(int messageId) {
        showLoading();
        NetRequest.getInstance().messageDelete(messageId).compose(Transformer.switchSchedulers(this)).subscribe(new ResponseObserver() {
            @Override
            public void onSuccess(Object data) {
                datas.remove(deleteBean);
                adapter.notifyDataSetChanged();
                if (datas.size() == 0) {
                    stateLayout1.setContentState(StateLayout.CONTENT_STATE_SHOW_EMPTY);
                    getCustomTitleLayout().setRightTipText("");
                    isEdit = false;
                    isSelectAll = false;
                }
                disLoading();
            }

            @Override
            public void onFail(int code, String msg) {
                disLoading();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        datas.clear();
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getData();
    }
}
