/*
 * Keeps an EditText within a character limit and a line limit, checked after each edit. Text
 * longer than maxLength is cut to that length; otherwise, if the laid-out line count exceeds
 * maxLines, one character is removed. Either correction rewrites the field, moves the caret to the
 * end and shows the overflow toast.
 */
package com.zenvolio.app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zenvolio.android.UiUtil;
import com.zenvolio.biaobai.R;

public final class ContentWatcher implements TextWatcher
{
    private int maxLines = 9;
    /**
     * A value of zero or less turns that limit off, since both checks require a positive value.
     */
    private int maxLength = 140;

    private Context context;
    private EditText editText;

    public ContentWatcher(Context context, EditText editText)
    {
        this.context = context;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        String content = s.toString();
        if (maxLength > 0 && content.length() > maxLength)
        {
            content = content.substring(0, maxLength);
            // setText runs this watcher again; the cut text then passes the length test and
            // reaches the line check.
            editText.setText(content);
            editText.setSelection(editText.getText().length());
            UiUtil.showToast(context, R.string.say_edit_content_overrflow);
        }
        else
        {
            int lines = editText.getLineCount();
            if (maxLines > 0 && lines > maxLines)
            {
                // too many lines: drop the character before the cursor, or else the last one
                int count = editText.getSelectionStart();
                // With no selection and the caret strictly inside the text, the character before
                // the caret is removed, so "abc" with the caret at 2 becomes "ac"; a selection, or
                // a caret at either end, drops the last character instead.
                if (count == editText.getSelectionEnd() && count < content.length() && count > 0)
                {
                    content = content.substring(0, count - 1) + content.substring(count);
                }
                else
                {
                    content = content.substring(0, s.length() - 1);
                }
                editText.setText(content);
                editText.setSelection(editText.getText().length());
                UiUtil.showToast(context, R.string.say_edit_content_overrflow);
            }
        }
    }

}
