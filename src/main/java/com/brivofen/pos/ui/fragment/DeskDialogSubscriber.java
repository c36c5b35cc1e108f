/*
 * Takes the desk-state counts produced by DeskStateCountFunc and shows a DeskDialogFragment with
 * them. The desk currently marked in the fragment's desk label is passed in as preselected. A desk
 * chosen in the dialog is reported through DeskSelectDialogListener, and a failed count query
 * shows nothing.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.ui.dialog.DeskDialogFragment;

import java.util.Map;

final class DeskDialogSubscriber extends ApiSubscriber
{
    final DeskBoxFragment fragment;

    DeskDialogSubscriber(DeskBoxFragment deskboxfragment, Context context)
    {
        super(context);
        fragment = deskboxfragment;
    }

    @Override
    protected final void _onError(String message)
    {
    }

    @Override
    protected final void _onNext(Object obj, int i)
    {
        Map deskStateCounts = (Map) obj;
        String tag;
        if(fragment.deskTextView.getTag() != null)
        {
            // The desk label's view tag carries the current selection as text.
            tag = fragment.deskTextView.getTag().toString();
        } else
        {
            tag = null;
        }
        // A missing or empty tag selects 0, and a tag of "5" selects 5. A tag that is not a whole
        // number makes parseInt throw here, before the dialog is shown.
        int selected = !StringUtils.isEmpty(tag) ? Integer.parseInt(tag) : 0;
        DeskDialogFragment dialogFragment = new DeskDialogFragment();
        dialogFragment.setDeskData(deskStateCounts, selected);
        dialogFragment.setListener(new DeskSelectDialogListener(this));
        // The dialog is shown through the activity's support fragment manager under the tag
        // "desks".
        dialogFragment.show(fragment.getActivity().getSupportFragmentManager(), "desks");
    }
}
