package app.events2

    suspend fun CancelSender(subscription: Subscription) {
    channel.send(CancelJobEvent(subscription.name))
}
