/*
 * Finds the three text views of the message detail screen under a root view, stores them in the
 * activity's fields, and clears those fields in unbind. The base binding is set up before these
 * fields and torn down after them.
 */
package com.alrovio.xbjs.htz.app.ui.index.customer;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alrovio.xbjs.htz.app.R;
import com.alrovio.xbjs.htz.app.base.BaseActivity_ViewBinding;

public class MessageDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MessageDetailActivity target;

  /**
   * Searches from the window's decor view, so the content view must already be set or the first
   * required lookup throws.
   */
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageDetailActivity target = this.target;
    // Nulling target below makes a second unbind call reach this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessageTitle = null;
    target.tvMessageTime = null;
    target.tvMessageContent = null;

    super.unbind();
  }
}
