/*
 * Tests the registry over a fresh data folder per test. open points the data property at a
 * temporary directory, resets the singleton and registers a listener that records the name of each
 * call it gets. The first test checks the seeded content. The second checks that each change fires
 * its own listener call, and that a reset, which makes the registry read the folder again, brings
 * the changes back.
 */
package app.gallery.model.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CategoryRegistryTest {

	@TempDir
	Path data;

	final List<String> calls = new ArrayList<>();

	@BeforeEach
	void open() {
		// Set before the reset so that the registry built next works in this test's own temporary
		// folder.
		System.setProperty("app.gallery.data", data.toString());
		CategoryRegistry.reset();
		// The proxy handles every ModelListener method by appending its name to calls, so the test
		// can compare the exact sequence of notifications without writing a listener class.
		CategoryRegistry.getInstance().addModelListener((ModelListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ModelListener.class }, (proxy, method, args) -> calls.add(method.getName())));
	}

	@Test
	void seedsAnEmptyDatabase() {
		CategoryRegistry registry = CategoryRegistry.getInstance();
		assertEquals("[Guitars, Basses, Folk]", registry.getItems().toString());
		assertSame(registry.getItems(), CategoryRegistry.getCategories().getItems());
		DefaultTuning standard = registry.getDefaultTuning();
		assertEquals("Standard (Guitar)", standard.getLabel());
		assertEquals(6, standard.getInstrument().getStringCount());
		assertEquals(List.of("E2", "A2", "D3", "G3", "B3", "E4"), standard.getNotes());
		assertSame(standard, registry.getModel(standard.getId()));
		assertInstanceOf(ModelEvent.class, standard);
		// Model 5 exists but, unlike the default tuning, is not a ModelEvent; id 999 has no model
		// and yields null.
		assertFalse(registry.getModel(5) instanceof ModelEvent);
		assertNull(registry.getModel(999));
	}

	@Test
	void changesFireTheirCallAndSurviveARestart() throws Exception {
		CategoryRegistry registry = CategoryRegistry.getInstance();
		InstrumentCategoryBuilder builder = new InstrumentCategoryBuilder();
		GalleryItem2 category = builder.createCategory("Lutes", null, GalleryItem2.ROOT, 12);
		IndexedLibraryNode lute = builder.createInstrument("Lute", 3, category, null);
		assertFalse(registry.getItems().contains(category));
		registry.addCategory(category);
		registry.addInstrument(lute);
		ModelEvent tuning = registry.addTuning(lute, "Open", List.of("G2", "D3", "G3"));
		tuning.setName("Open G");
		tuning.setNotes(List.of("G2", "D3", "B3"));
		registry.setActive(tuning);
		((ModelEvent) registry.getModel(2)).delete();
		// Seven changes give seven calls: setName and setNotes each fire handleTuningChanged, and
		// deleting model 2 fires handleTuningRemoved.
		assertEquals(List.of("handleCategoryAdded", "handleInstrumentAdded", "handleTuningAdded", "handleTuningChanged",
				"handleTuningChanged", "handleActiveTuningChanged", "handleTuningRemoved"), calls);

		// The reset drops the in-memory instance, so everything checked below was read back from
		// the data folder.
		CategoryRegistry.reset();
		registry = CategoryRegistry.getInstance();
		DefaultTuning reloaded = registry.getModel(tuning.getId());
		assertEquals("Open G (Lute)", reloaded.getLabel());
		assertEquals(List.of("G2", "D3", "B3"), reloaded.getNotes());
		assertSame(reloaded, registry.getActive());
		// The added category comes back as the fourth child of ROOT, index 3, after the three
		// seeded ones.
		assertSame(reloaded.getItem(), GalleryItem2.ROOT.getChildren().get(3));
		assertNull(registry.getModel(2));

		// Deleting the item that holds the active tuning leaves no active tuning.
		reloaded.getItem().delete();
		assertNull(registry.getActive());
		registry.getDefaultTuning().delete();
		assertNull(registry.getDefaultTuning());
		// After the default tuning itself is deleted, a reset brings the three seeded categories
		// back, while the added tuning stays gone.
		CategoryRegistry.reset();
		assertEquals("[Guitars, Basses, Folk]", CategoryRegistry.getInstance().getItems().toString());
		assertNull(CategoryRegistry.getInstance().getModel(tuning.getId()));
	}

}
