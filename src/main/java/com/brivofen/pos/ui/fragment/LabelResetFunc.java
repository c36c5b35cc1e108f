/*
 * Rx mapping step that ignores its input and calls LabelSettingFragment.printTscLabel for the
 * fragment. It returns null, so the downstream subscriber receives null.
 */
package com.brivofen.pos.ui.fragment;

import rx.functions.Func1;

final class LabelResetFunc
    implements Func1
{
    final LabelSettingFragment fragment;

    LabelResetFunc(LabelSettingFragment labelsettingfragment)
    {
        fragment = labelsettingfragment;
    }

    @Override
    public final Object call(Object obj)
    {
        LabelSettingFragment.printTscLabel(fragment);
        return null;
    }
}
