/*
 * Exposes the layouts' view ids as constants, each equal to the R.id value of the same name. The
 * tests find the counter's views through them. A tap on fabButton counts once and actionButton
 * resets the main total. actionTitleText and toolbarSubtitleText show the main and daily totals,
 * and a click on toolbarStatusText opens the daily reset dialog.
 */
package res;

import com.galralor.mnm.elsebha.R;

/**
 * View ids of the layouts.
 */
public final class ViewIds {
    public static final int fabButton = R.id.fabButton;
    public static final int actionButton = R.id.actionButton;
    public static final int actionTitleText = R.id.actionTitleText;
    public static final int toolbarDivider = R.id.toolbarDivider;
    public static final int toolbarSubtitleText = R.id.toolbarSubtitleText;
    public static final int toolbarDetailText = R.id.toolbarDetailText;
    public static final int toolbarStatusText = R.id.toolbarStatusText;
    public static final int circleSubtitleText = R.id.circleSubtitleText;
    /**
     * On a remembrance card, the tests find the Arabic text in cardItemDateText and the
     * translation in cardItemCountText. cardItemTitleText holds the count, cardItemSubtitleText
     * the target, and cardItemAuthorText the note that cardItemSecondaryButton toggles.
     */
    public static final int cardItemInfoLayout = R.id.cardItemInfoLayout;
    public static final int cardItemSecondaryButton = R.id.cardItemSecondaryButton;
    public static final int cardItemTitleText = R.id.cardItemTitleText;
    public static final int cardItemSubtitleText = R.id.cardItemSubtitleText;
    public static final int cardItemDateText = R.id.cardItemDateText;
    public static final int cardItemAuthorText = R.id.cardItemAuthorText;
    public static final int cardItemCountText = R.id.cardItemCountText;
    /**
     * On a card, primaryButton copies the text and trailingButton shares it.
     */
    public static final int primaryButton = R.id.primaryButton;
    public static final int trailingButton = R.id.trailingButton;
    public static final int cardActionInfoLayout = R.id.cardActionInfoLayout;
    public static final int cardActionTitleText = R.id.cardActionTitleText;
    public static final int cardImageIcon = R.id.cardImageIcon;
    public static final int cardImageThumb = R.id.cardImageThumb;
    public static final int cardImageTitleText = R.id.cardImageTitleText;
    public static final int cardImageSubtitleText = R.id.cardImageSubtitleText;
    /**
     * The recycler that shows a category's cards; the tests wait for it after picking a menu item.
     */
    public static final int listRecyclerView = R.id.listRecyclerView;
    public static final int gridRecyclerView = R.id.gridRecyclerView;
    public static final int scrollTitleText = R.id.scrollTitleText;
    public static final int scrollBodyText = R.id.scrollBodyText;
    public static final int settingsContentLayout = R.id.settingsContentLayout;
    public static final int settingsOptionsLayout = R.id.settingsOptionsLayout;
    public static final int settingsFirstRadio = R.id.settingsFirstRadio;
    public static final int settingsSecondRadio = R.id.settingsSecondRadio;
    public static final int settingsSeekBar = R.id.settingsSeekBar;
    public static final int settingsTitleText = R.id.settingsTitleText;
    public static final int settingsSummaryText = R.id.settingsSummaryText;
    public static final int settingsValueText = R.id.settingsValueText;
    public static final int settingsHintText = R.id.settingsHintText;
    public static final int colorSwatch = R.id.colorSwatch;
    public static final int darkSwatch = R.id.darkSwatch;
}
