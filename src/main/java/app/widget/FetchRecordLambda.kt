package app.widget
