-- schema and seed rows of the tunings database, run once when it is empty; ids count from 1 in insert order
CREATE TABLE category(id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(100) NOT NULL, parent INT, frets INT NOT NULL);
CREATE TABLE instrument(id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(100) NOT NULL, strings INT NOT NULL, category INT NOT NULL);
CREATE TABLE tuning(id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(100) NOT NULL, notes VARCHAR(200) NOT NULL, instrument INT NOT NULL,
	editable BOOLEAN NOT NULL, is_default BOOLEAN NOT NULL, active BOOLEAN NOT NULL);
INSERT INTO category(name, frets) VALUES ('Guitars', 12), ('Basses', 12), ('Folk', 12);
INSERT INTO instrument(name, strings, category) VALUES ('Guitar', 6, 1), ('7-String Guitar', 7, 1), ('Bass', 4, 2),
	('5-String Bass', 5, 2), ('Ukulele', 4, 3), ('Banjo', 5, 3);
INSERT INTO tuning(name, notes, instrument, editable, is_default, active) VALUES
	('Standard', 'E2 A2 D3 G3 B3 E4', 1, TRUE, TRUE, TRUE),
	('Drop D', 'D2 A2 D3 G3 B3 E4', 1, TRUE, FALSE, FALSE),
	('DADGAD', 'D2 A2 D3 G3 A3 D4', 1, TRUE, FALSE, FALSE),
	('Open G', 'D2 G2 D3 G3 B3 D4', 1, TRUE, FALSE, FALSE),
	('Standard', 'B1 E2 A2 D3 G3 B3 E4', 2, FALSE, FALSE, FALSE),
	('Standard', 'E1 A1 D2 G2', 3, FALSE, FALSE, FALSE),
	('Drop D', 'D1 A1 D2 G2', 3, TRUE, FALSE, FALSE),
	('Standard', 'B0 E1 A1 D2 G2', 4, FALSE, FALSE, FALSE),
	('Standard', 'G4 C4 E4 A4', 5, FALSE, FALSE, FALSE),
	('Low G', 'G3 C4 E4 A4', 5, TRUE, FALSE, FALSE),
	('Open G', 'G4 D3 G3 B3 D4', 6, TRUE, FALSE, FALSE);
