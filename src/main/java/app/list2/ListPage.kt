package app.list2

/** The list screen's page state, made once by advertising.ValueProvider (kind 24); its members are lost. */
class ListPage
