/*
 * Keeps the whole category, instrument and tuning tree in memory as one lazily created shared
 * instance backed by an embedded H2 database. The constructor opens the database, runs the bundled
 * SQL script when the category table is missing, and then builds the tree from three queries. Each
 * mutator writes its SQL first and only then changes the in-memory lists and maps. If the write
 * throws, memory and listeners stay untouched. The model classes' own delete and setter methods
 * call back into the package-private update and remove methods, so they depend on this same
 * instance.
 */
package app.gallery.model.core;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The categories, instruments and tunings, loaded from an embedded H2 database in the data folder (system property
 * app.gallery.data); the database is created and seeded when it is empty. Every change is written through and told
 * to the {@link ModelListener}s.
 */
public class CategoryRegistry implements TuningCollection {

	/**
	 * Created on the first getInstance call and cleared by reset; while it is null, the next call
	 * opens and loads the database again.
	 */
	private static CategoryRegistry instance;

	private final Connection connection;
	/**
	 * Every category in load order, nested ones included; the same list object is handed out by
	 * getItems.
	 */
	private final List<GalleryItem2> items = new ArrayList<>();
	/**
	 * Tunings by database id, in load order, so callers such as TuningFiles can resolve a stored
	 * id to the live object.
	 */
	private final Map<Integer, DefaultTuning> tunings = new LinkedHashMap<>();
	/**
	 * Copy-on-write, so a listener may add or remove listeners while being notified without
	 * disturbing the loop in progress.
	 */
	private final List<ModelListener> listeners = new CopyOnWriteArrayList<>();
	/**
	 * Set by load from the is_default column and cleared by forget when that tuning is deleted;
	 * null when no row is flagged.
	 */
	private DefaultTuning defaultTuning;
	private DefaultTuning active;

	/**
	 * Synchronized with reset, so two threads cannot each build an instance and open the database
	 * twice.
	 */
	public static synchronized CategoryRegistry getInstance() {
		if (instance == null) {
			instance = new CategoryRegistry();
		}
		return instance;
	}

	/** Closes the database; the next getInstance() loads it again. */
	public static synchronized void reset() {
		// The instance is dropped even when closing the connection fails, so a later getInstance
		// still starts fresh.
		if (instance != null) {
			try {
				instance.connection.close();
			} catch (SQLException ignore) {
			}
			instance = null;
		}
	}

	public static Path getDataFolder() {
		// Without the system property the folder is .app.gallery under the user's home directory.
		return Paths.get(System.getProperty("app.gallery.data", System.getProperty("user.home") + "/.app.gallery"));
	}

	public static TuningCollection getCategories() {
		return getInstance();
	}

	private CategoryRegistry() {
		try {
			Files.createDirectories(getDataFolder());
			// H2 keeps the database in files named after the tunings base path inside the data
			// folder and creates them if they are missing.
			connection = new org.h2.Driver().connect("jdbc:h2:" + getDataFolder().resolve("tunings").toAbsolutePath(),
					new Properties());
			// H2 stores unquoted table names in upper case, so the lookup asks for CATEGORY; only
			// a database without that table is seeded.
			if (!connection.getMetaData().getTables(null, null, "CATEGORY", null).next()) {
				try (InputStream in = getClass().getResourceAsStream("tunings.sql"); Statement st = connection.createStatement()) {
					// The script is cut on every semicolon after text from "--" to the end of a
					// line is dropped, so a semicolon inside a string literal or a "--" inside one
					// would also split or cut it.
					for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("--.*", "").split(";")) {
						if (!sql.isBlank()) {
							st.execute(sql);
						}
					}
				}
			}
			// Loading runs on both paths, so a freshly seeded database is read back the same way
			// as an existing one.
			load();
		} catch (IOException | SQLException e) {
			throw new IllegalStateException("cannot open the tunings database in " + getDataFolder(), e);
		}
	}

	/**
	 * Reads categories, then instruments, then tunings. Each level is looked up by id from the
	 * level before, so this order is required.
	 */
	private void load() throws SQLException {
		Map<Integer, GalleryItem2> categories = new LinkedHashMap<>();
		Map<Integer, IndexedLibraryNode> instruments = new HashMap<>();
		try (Statement st = connection.createStatement()) {
			ResultSet rs = st.executeQuery("SELECT id, name, parent, frets FROM category ORDER BY id");
			while (rs.next()) {
				// A parent is found only if its row came earlier in id order. A SQL NULL parent
				// reads as 0 through getInt, and a missing parent falls back to ROOT.
				categories.put(rs.getInt(1), new GalleryItem2(rs.getInt(1), rs.getString(2), null,
						categories.getOrDefault(rs.getInt(3), GalleryItem2.ROOT), rs.getInt(4)));
			}
			// ROOT's children are rebuilt from scratch, so loading again does not list a top-level
			// category twice.
			GalleryItem2.ROOT.getChildren().clear();
			for (GalleryItem2 category : categories.values()) {
				items.add(category);
				category.getCategory().getChildren().add(category);
			}
			rs = st.executeQuery("SELECT id, name, strings, category FROM instrument ORDER BY id");
			while (rs.next()) {
				IndexedLibraryNode node = new IndexedLibraryNode(rs.getInt(1), rs.getString(2), rs.getInt(3),
						categories.get(rs.getInt(4)));
				instruments.put(node.getId(), node);
				// Each instrument attaches itself to its category's node list, which
				// GalleryController shows as the gallery's elements.
				node.getItem().getNodes().add(node);
			}
			rs = st.executeQuery("SELECT id, name, notes, instrument, editable, is_default, active FROM tuning ORDER BY id");
			while (rs.next()) {
				IndexedLibraryNode node = instruments.get(rs.getInt(4));
				// Notes are stored as one space-separated string. For example, "E A D G B E"
				// becomes six notes, one per string. The list is a mutable copy, unlike
				// Arrays.asList.
				List<String> notes = new ArrayList<>(Arrays.asList(rs.getString(3).split(" ")));
				// Rows flagged editable become ModelEvent, the editable subclass. All others are
				// plain read-only tunings.
				DefaultTuning tuning = rs.getBoolean(5) ? new ModelEvent(rs.getInt(1), rs.getString(2), notes, node)
						: new DefaultTuning(rs.getInt(1), rs.getString(2), notes, node);
				node.getTunings().add(tuning);
				tunings.put(tuning.getId(), tuning);
				// If several rows carry the flag, the last one in id order wins; the same holds
				// for the active flag below.
				if (rs.getBoolean(6)) {
					defaultTuning = tuning;
				}
				if (rs.getBoolean(7)) {
					active = tuning;
				}
			}
		}
	}

	/** Runs an insert, update or delete and answers the generated id, if any. */
	private int write(String sql, Object... args) throws SQLException {
		// All parameters are bound with setObject in order, first argument to the first
		// placeholder.
		try (PreparedStatement st = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			for (int i = 0; i < args.length; i++) {
				st.setObject(i + 1, args[i]);
			}
			st.executeUpdate();
			ResultSet keys = st.getGeneratedKeys();
			// Updates and deletes produce no key and answer 0; inserts answer the new row's
			// generated id.
			return keys.next() ? keys.getInt(1) : 0;
		}
	}

	/** All categories. */
	@Override
	public List<GalleryItem2> getItems() {
		return items;
	}

	public DefaultTuning getDefaultTuning() {
		return defaultTuning;
	}

	public DefaultTuning getActive() {
		return active;
	}

	public DefaultTuning getModel(int id) {
		return tunings.get(id);
	}

	public void setActive(DefaultTuning tuning) {
		try {
			// The expression id = ? sets the flag true on the one matching row and false on every
			// other row in a single statement.
			write("UPDATE tuning SET active = (id = ?)", tuning.getId());
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		// The field and the listeners change only after the write succeeds; a database failure
		// surfaces as IllegalStateException.
		active = tuning;
		listeners.forEach(l -> l.handleActiveTuningChanged(tuning));
	}

	public void addModelListener(ModelListener listener) {
		listeners.add(listener);
	}

	public void removeModelListener(ModelListener listener) {
		listeners.remove(listener);
	}

	public void addCategory(GalleryItem2 category) throws SQLException {
		// The generated key replaces the category's id, so after this call the id is no longer 0.
		category.id = write("INSERT INTO category(name, parent, frets) VALUES (?, ?, ?)", category.getName(),
				category.getCategory().getId(), category.frets);
		items.add(category);
		category.getCategory().getChildren().add(category);
		listeners.forEach(l -> l.handleCategoryAdded(category));
	}

	public void addInstrument(IndexedLibraryNode instrument) throws SQLException {
		instrument.id = write("INSERT INTO instrument(name, strings, category) VALUES (?, ?, ?)", instrument.getName(),
				instrument.getStringCount(), instrument.getItem().getId());
		instrument.getItem().getNodes().add(instrument);
		listeners.forEach(l -> l.handleInstrumentAdded(instrument));
	}

	/** Adds a new editable tuning of the instrument. */
	public ModelEvent addTuning(IndexedLibraryNode instrument, String name, List<String> notes) throws SQLException {
		// New tunings are always editable and are neither the default nor the active one. That is
		// why the object built below is a ModelEvent.
		int id = write("INSERT INTO tuning(name, notes, instrument, editable, is_default, active) VALUES (?, ?, ?, TRUE, FALSE, FALSE)",
				name, String.join(" ", notes), instrument.getId());
		// The caller's notes list is copied, so later edits to it, such as on a wizard page, do
		// not reach the stored tuning.
		ModelEvent tuning = new ModelEvent(id, name, new ArrayList<>(notes), instrument);
		instrument.getTunings().add(tuning);
		tunings.put(id, tuning);
		listeners.forEach(l -> l.handleTuningAdded(tuning));
		return tuning;
	}

	void update(ModelEvent tuning) throws SQLException {
		// Only the name and notes columns are written; ModelEvent's setters change the fields
		// before calling this.
		write("UPDATE tuning SET name = ?, notes = ? WHERE id = ?", tuning.getName(), String.join(" ", tuning.getNotes()),
				tuning.getId());
		listeners.forEach(l -> l.handleTuningChanged(tuning));
	}

	void remove(DefaultTuning tuning) throws SQLException {
		// The row goes first; the in-memory removal and the event follow only if the delete
		// succeeds.
		write("DELETE FROM tuning WHERE id = ?", tuning.getId());
		tuning.getInstrument().getTunings().remove(tuning);
		forget(tuning);
		listeners.forEach(l -> l.handleTuningRemoved(tuning));
	}

	/** Removes the category with its instruments and their tunings. */
	void remove(GalleryItem2 category) throws SQLException {
		// Rows are deleted from the bottom up, tunings through the category's instruments, then
		// instruments, then the category, so no row is left pointing at a removed one.
		write("DELETE FROM tuning WHERE instrument IN (SELECT id FROM instrument WHERE category = ?)", category.getId());
		write("DELETE FROM instrument WHERE category = ?", category.getId());
		write("DELETE FROM category WHERE id = ?", category.getId());
		// Every tuning of the category's instruments is dropped from the id map and from the
		// active and default slots; the nodes themselves stay attached to the category object.
		category.getNodes().forEach(node -> node.getTunings().forEach(this::forget));
		items.remove(category);
		category.getCategory().getChildren().remove(category);
		listeners.forEach(l -> l.handleCategoryRemoved(category));
	}

	/** Drops a deleted tuning, also where it stands as the active or the default one. */
	private void forget(DefaultTuning tuning) {
		// After this, getModel answers null for the deleted id.
		tunings.remove(tuning.getId());
		if (tuning == active) {
			active = null;
		}
		if (tuning == defaultTuning) {
			defaultTuning = null;
		}
	}

}
