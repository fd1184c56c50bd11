// Stand-in for MagicIndicator (...commonnavigator.abs.IPagerIndicator): the mark drawn under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    /** The title views, in order, once they are laid out. */
    void onTitlesProvided(List<View> titles);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
