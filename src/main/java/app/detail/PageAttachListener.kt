/*
 * Implements the page lifecycle callback; none of its three methods changes any state.
 */
package app.detail

class PageAttachListener : PageLifecycle.Callback {
    override fun onAttach(host: PageLifecycle.PageHost) {
        host.javaClass
    }
    override fun onDetach(host: PageLifecycle.PageHost) {}
    override fun onDestroy(host: PageLifecycle.PageHost) {}
}
