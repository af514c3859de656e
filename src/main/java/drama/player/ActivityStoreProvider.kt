package drama.player
