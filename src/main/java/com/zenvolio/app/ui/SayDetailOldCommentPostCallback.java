/*
 * Tracks the comment-post request for SayDetailActivityOld and shows a progress dialog from start
 * to finish. On a zero code it confirms with a toast, hides the keyboard, empties the comment box,
 * raises the say's local comment count, redraws the say, broadcasts change 2 and reloads the
 * comments with reset set. Other codes show the server's description, and failures print the stack
 * trace and show a network error toast.
 */
package com.zenvolio.app.ui;

import com.zenvolio.android.ApiResponse;
import com.zenvolio.android.ResponseCallback;
import com.zenvolio.android.UiUtil;
import com.zenvolio.biaobai.R;

final class SayDetailOldCommentPostCallback extends ResponseCallback
{
    final SayDetailActivityOld activity;

    SayDetailOldCommentPostCallback(SayDetailActivityOld activity)
    {
        this.activity = activity;
    }

    /**
     * Invoked when the request is started
     */
    @Override
    public final void onStart()
    {
        super.onStart();
        UiUtil.showProgress(activity.context, "正在发布", "请耐心等待....");
    }

    /**
     * Invoked when the request is finished
     */
    @Override
    public final void onFinish()
    {
        super.onFinish();
        UiUtil.dismissProgress();
    }

    /**
     * Invoked when the response is received
     *
     * @param response
     */
    @Override
    public final void onSuccess(ApiResponse response)
    {
        super.onSuccess(response);
        if (response.code == 0)
        {
            UiUtil.showToast(activity.context, "评论成功！");
            UiUtil.hideKeyboard(activity.context, activity.commentEdit);
            activity.commentEdit.setText("");
            // The count is changed locally, for example 3 becomes 4, so showSay must run
            // afterwards to display it.
            activity.say.comments += 1;
            activity.showSay();
            // SayCommentSubmitCallback sends the same value 2 after a comment.
            activity.broadcastChange(2);
            activity.loadComments(true);
        }
        else
        {
            UiUtil.showToast(activity.context, response.describe());
        }
    }

    /**
     * Invoked when an exception is raised
     *
     * @param error
     * @param throwable
     */
    @Override
    public final void onFailure(String error, Throwable throwable)
    {
        super.onFailure(error, throwable);
        if (throwable != null)
        {
            throwable.printStackTrace();
        }
        UiUtil.showToast(activity.context, R.string.network_error);
    }
}
