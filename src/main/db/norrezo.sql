-- The game database: the build makes assets/db/norrezo.jet from this file with sqlite3.
-- user_version is DatabaseHelper.VERSION: raise both together when this file changes.
PRAGMA user_version = 46;

CREATE TABLE rounds (
    number INTEGER PRIMARY KEY,
    score INTEGER NOT NULL DEFAULT 0,
    objectNumb INTEGER NOT NULL,
    gameType INTEGER NOT NULL,
    message TEXT,
    elseObjectSize REAL NOT NULL DEFAULT 0
);

-- the first five rounds take the task types 0 to 4 in order: training plays them by type
INSERT INTO rounds (number, score, objectNumb, gameType, message, elseObjectSize) VALUES
    (1, 0, 10, 0, '', 0),
    (2, 0, 10, 1, '', 0),
    (3, 0, 10, 2, '', 0),
    (4, 0, 10, 3, '', 0),
    (5, 0, 10, 4, '', 0),
    (6, 0, 10, 0, '', 0),
    (7, 0, 10, 1, '', 0),
    (8, 0, 10, 2, '', 0),
    (9, 0, 10, 3, '', 0),
    (10, 0, 10, 4, '', 0),
    (11, 0, 10, 0, '', 0),
    (12, 0, 10, 1, '', 0),
    (13, 0, 10, 2, '', 0),
    (14, 0, 10, 3, '', 0),
    (15, 0, 10, 4, '', 0),
    (16, 0, 10, 0, '', 0),
    (17, 0, 10, 1, '', 0),
    (18, 0, 10, 2, '', 0),
    (19, 0, 10, 3, '', 0),
    (20, 0, 10, 4, '', 0),
    (21, 0, 10, 0, '', 0),
    (22, 0, 10, 1, '', 0),
    (23, 0, 10, 2, '', 0),
    (24, 0, 10, 3, '', 0);

CREATE TABLE default_game_stats (
    game_count INTEGER NOT NULL,
    win_count INTEGER NOT NULL,
    time_in_game INTEGER NOT NULL
);

INSERT INTO default_game_stats (game_count, win_count, time_in_game) VALUES (0, 0, 0);
