package fenteren.surgenc.advanndin.invipunc

/** The holder that a pending batch of list items (app/ui/PendingBatch) is handed to. */
interface BatchHost
