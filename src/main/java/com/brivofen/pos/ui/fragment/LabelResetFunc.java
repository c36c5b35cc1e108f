package com.brivofen.pos.ui.fragment;

final class LabelResetFunc
    implements f.c.c_2
{
    final LabelSettingFragment fragment;

    LabelResetFunc(LabelSettingFragment labelsettingfragment)
    {
        fragment = labelsettingfragment;
    }

    /**
     * Ignores its input and returns null after resetLabels.
     */
    @Override
    public final Object call(Object obj)
    {
        LabelSettingFragment.resetLabels(fragment);
        return null;
    }
}
