package page

/** Marks a holder (BELROFEN/StateViewHolder) as one a page's state layout is shown in. */
interface PageObserver
