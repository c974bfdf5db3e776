/*
 * Base for the edit pages; EditActivity calls save from its save button.
 */
package com.tencent.gamehelper.ui.personhomepage.editor;

import com.tencent.gamehelper.BaseFragment;

public abstract class BaseEditFragment extends BaseFragment {

    protected abstract void save();
}
