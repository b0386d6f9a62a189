package app.timeline.group

/**
 * The presenter of a text row (viewholder_native_ad).
 */
interface TextItemPresenter
