package app.drama2
