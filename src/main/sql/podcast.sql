-- Podcast database "podcast", read by PodcastDatabase through SQLiteAssetHelper.
-- Titles exist only in Italian (pod_title_it), the one column the app reads.
-- pod_file is the path inside the podcast archive: topic<pod_top_id>/audio<n>.m4a, n counting
-- from 1 within a topic in pod_id order.
-- Statements end at the end of a line, text holds no semicolons and no line breaks.

PRAGMA user_version = 1;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata (locale) VALUES ('en_US');

CREATE TABLE pod_podcast (
	pod_id INTEGER PRIMARY KEY,
	pod_top_id INTEGER NOT NULL,
	pod_length TEXT NOT NULL DEFAULT '',
	pod_title_it TEXT NOT NULL DEFAULT '',
	pod_file TEXT NOT NULL DEFAULT ''
);

INSERT INTO pod_podcast (pod_id, pod_top_id, pod_length, pod_title_it, pod_file) VALUES (1, 1, '3:40', 'Il giardino di Re Laurino', 'topic1/audio1.m4a');
INSERT INTO pod_podcast (pod_id, pod_top_id, pod_length, pod_title_it, pod_file) VALUES (2, 1, '2:55', 'Il lago dell''arcobaleno', 'topic1/audio2.m4a');
INSERT INTO pod_podcast (pod_id, pod_top_id, pod_length, pod_title_it, pod_file) VALUES (3, 1, '4:10', 'Il regno dei Fanes', 'topic1/audio3.m4a');
INSERT INTO pod_podcast (pod_id, pod_top_id, pod_length, pod_title_it, pod_file) VALUES (4, 2, '3:20', 'Intorno alle Tre Cime', 'topic2/audio1.m4a');
INSERT INTO pod_podcast (pod_id, pod_top_id, pod_length, pod_title_it, pod_file) VALUES (5, 2, '2:45', 'I fiori del Seceda', 'topic2/audio2.m4a');
INSERT INTO pod_podcast (pod_id, pod_top_id, pod_length, pod_title_it, pod_file) VALUES (6, 2, '3:05', 'Un giorno all''Alpe di Siusi', 'topic2/audio3.m4a');
INSERT INTO pod_podcast (pod_id, pod_top_id, pod_length, pod_title_it, pod_file) VALUES (7, 3, '4:30', 'La lingua ladina', 'topic3/audio1.m4a');
INSERT INTO pod_podcast (pod_id, pod_top_id, pod_length, pod_title_it, pod_file) VALUES (8, 3, '3:50', 'La guerra sul Lagazuoi', 'topic3/audio2.m4a');
