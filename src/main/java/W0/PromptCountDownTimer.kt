package W0

/** The countdown of the drama reminder prompt, cancelled when the prompt closes. */
typealias PromptCountDownTimer = android.os.CountDownTimer
