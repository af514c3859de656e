package app.analytics2
