package app.page

/** Marks a list row delegate (app/ui2/ItemDelegate) as one a page's list is made of. */
interface PageObserver
