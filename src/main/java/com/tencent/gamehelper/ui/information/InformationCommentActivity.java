/*
 * Hosts a comment fragment chosen by the KEY_COMMENT_NEW extra (1 gives CommentNewFragment,
 * anything else gives CommentFragment). Key presses and back presses go first to that fragment
 * through CommentKeyHandler, and then to the default activity handling.
 */
package com.tencent.gamehelper.ui.information;

import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.ui.information.comment.BaseCommentFragment;
import com.tencent.gamehelper.ui.information.comment.CommentFragment;
import com.tencent.gamehelper.ui.information.comment.CommentKeyHandler;
import com.tencent.gamehelper.ui.information.comment.CommentNewFragment;

public class InformationCommentActivity extends BaseActivity
{
    private CommentKeyHandler commentHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_comment);

        BaseCommentFragment commentFragment;
        // A missing extra gives 0, which selects CommentFragment.
        int type = getIntent().getIntExtra("KEY_COMMENT_NEW", 0);
        if (type == 1)
        {
            commentFragment = new CommentNewFragment();
        } else
        {
            commentFragment = new CommentFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, commentFragment)
                .commitAllowingStateLoss();
        // The same fragment object serves as the key handler, so BaseCommentFragment must
        // implement CommentKeyHandler.
        commentHandler = commentFragment;
        setTitle(getString(R.string.comment));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (commentHandler != null)
        {
            // The fragment's handling cannot consume the key; the default handling below always
            // runs afterward.
            commentHandler.onKeyEvent(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onBackPressed()
    {
        if (commentHandler != null)
        {
            // The fragment is told about back before the activity's own back handling runs.
            commentHandler.onBack();
        }
        // If the default back handling throws, the activity is finished directly so that back
        // still closes the screen.
        try
        {
            super.onBackPressed();
        } catch (Exception e)
        {
            finish();
        }
    }
}
