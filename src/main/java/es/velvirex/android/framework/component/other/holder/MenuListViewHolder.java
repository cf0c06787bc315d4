/*
 * Keeps the view references for one menu list row, split into level 0 and level 1 parts. Only
 * level 1 has an icon; each field stays null until assigned.
 */
package es.velvirex.android.framework.component.other.holder;

import android.widget.RelativeLayout;

import es.velvirex.android.framework.control.view.ControlViewImageView;
import es.velvirex.android.framework.control.view.ControlViewTextView;

public class MenuListViewHolder {

    public RelativeLayout containerLevel0;
    public RelativeLayout containerLevel1;

    public ControlViewTextView labelTexViewLevel0;

    public ControlViewTextView labelTexViewLevel1;
    public ControlViewImageView iconImageViewLevel1;

}
