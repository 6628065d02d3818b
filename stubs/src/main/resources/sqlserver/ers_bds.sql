-- BDS database of the SQL Server stand-in (see SqlServerDriver), read by BdsHints: the login, the
-- T-SQL functions H2 lacks, the columns the queries read and sample rows, the BAS tables
-- included. Times are relative to the moment the database is made.
-- Perimeter 5 has record status 'D', so no report counts it; perimeter 6 (a second device of user
-- 1) has no activation time and was last seen a day ago (in no contact period).
CREATE USER ers_bds_reader PASSWORD 'Rep0rts!Bds' ADMIN;
CREATE ALIAS STR FOR "com.brarovia.platform.mdm.ers.stubs.sqlserver.TransactSqlFunctions.str";

CREATE TABLE EASUsers (UserId INT PRIMARY KEY, DisplayName VARCHAR(64), EmailAddress VARCHAR(64));
INSERT INTO EASUsers VALUES
    (1, 'Alice Archer', 'alice.archer@example.com'),
    (2, 'Bob Baker', 'bob.baker@example.com'),
    (3, 'Carol Cole', 'carol.cole@example.com'),
    (4, 'Dave Dunn', 'dave.dunn@example.com'),
    (5, 'Erin Ellis', 'erin.ellis@example.com');

CREATE TABLE DevicePerimeter (DevicePerimeterKey INT PRIMARY KEY, UserId INT, PIN VARCHAR(16),
    RecordStatusCode CHAR(1), ActivationTime DATETIME, LiabilityState VARCHAR(8));
INSERT INTO DevicePerimeter VALUES
    (1, 1, '2B0C0001', 'A', DATEADD(DAY, -2, GETDATE()), 'IL'),
    (2, 2, '2B0C0002', 'I', DATEADD(DAY, -40, GETDATE()), 'CL'),
    (3, 3, '2B0C0003', 'A', DATEADD(DAY, -100, GETDATE()), NULL),
    (4, 4, '2B0C0004', 'A', DATEADD(DAY, -200, GETDATE()), 'IL'),
    (5, 5, '2B0C0005', 'D', DATEADD(DAY, -5, GETDATE()), 'IL'),
    (6, 1, '2B0C0006', 'A', NULL, 'CL');

-- Last contact: 4, 10, 20 and 45 days ago (one perimeter per contact period), then 4 and 1.
CREATE TABLE UserStats (UserConfigId INT PRIMARY KEY, LastContactTime DATETIME);
INSERT INTO UserStats VALUES
    (1, DATEADD(DAY, -4, GETDATE())),
    (2, DATEADD(DAY, -10, GETDATE())),
    (3, DATEADD(DAY, -20, GETDATE())),
    (4, DATEADD(DAY, -45, GETDATE())),
    (5, DATEADD(DAY, -4, GETDATE())),
    (6, DATEADD(DAY, -1, GETDATE()));

CREATE TABLE DeviceModel (HardwareId INT PRIMARY KEY, MarketName VARCHAR(64), NetworkType VARCHAR(16));
INSERT INTO DeviceModel VALUES
    (100, 'Model Q1', 'LTE'), (200, 'Model Q2', 'LTE'), (300, 'Model Q3', 'HSPA');

CREATE TABLE DeviceHardware (DeviceHardwareKey INT PRIMARY KEY, PIN VARCHAR(16), HardwareId INT,
    PlatformVersion VARCHAR(32), PhoneNumber VARCHAR(32), HomeNetwork VARCHAR(32),
    CurrentNetwork VARCHAR(32));
INSERT INTO DeviceHardware VALUES
    (31, '2B0C0001', 100, '10.3.2.2639', '4165550201', 'Rogers', 'Rogers'),
    (32, '2B0C0002', 100, '10.3.1.2243', '4165550202', 'Bell', 'Rogers'),
    (33, '2B0C0003', 200, '10.2.1.3062', '4165550203', 'Rogers', 'Rogers'),
    (34, '2B0C0004', 300, '10.3.2.2876', '4165550204', NULL, NULL),
    (35, '2B0C0005', 200, '10.2.1.3062', '4165550205', 'Rogers', 'Rogers'),
    (36, '2B0C0006', 100, '10.3.2.2639', '4165550206', 'Telus', 'Telus');

CREATE TABLE BASLocaleNamesAndDescriptions (NameAndDescriptionInstanceId INT, PluginId INT,
    NameAndDescriptionTypeId INT, Name VARCHAR(64), Locale VARCHAR(16));
INSERT INTO BASLocaleNamesAndDescriptions VALUES
    (1, 0, 18, 'Maps', 'DEFAULT'),
    (1, 0, 18, 'Cartes', 'fr'),
    (1, 0, 19, 'Maps and directions', 'DEFAULT'),
    (2, 0, 18, 'Social Feeds', 'DEFAULT'),
    (3, 0, 18, 'Blocked Game', 'DEFAULT');

-- Disposition 1 (disallowed) is not counted.
CREATE TABLE BASUserApplicationReconciliations (DevicePerimeterKey INT, ApplicationRootId INT,
    Disposition INT, ApplicationVersion VARCHAR(16));
INSERT INTO BASUserApplicationReconciliations VALUES
    (1, 1, 0, '1.0'), (2, 1, 0, '1.0'), (3, 1, 2, '1.1'),
    (1, 2, 0, '2.3'), (2, 2, 2, '2.3'), (4, 3, 1, '0.9'), (5, 2, 0, '2.3');
