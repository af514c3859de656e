package app.eltario

/** The retry steps of the remote play config: at most [maxRetries] tries, [step] apart. */
class StepSequence(val maxRetries: Int, val step: Int)
