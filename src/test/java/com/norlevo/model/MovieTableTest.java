/*
 * Robolectric tests of MovieDao on the app database: batch insert, count, lookup by key, delete by
 * key, delete all, and a batch insert whose second row clashes with a stored key.
 */
package com.norlevo.model;

import com.norlevo.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

public class MovieTableTest extends AppTestBase {

	@Test
	public void storesFindsAndDeletesMovies() {
		MovieDao dao = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).movieDao();
		dao.insertAll(movie("a1", "Alpha"), movie("b2", "Beta"));
		assertEquals(2, dao.getAll().size());
		MovieObj found = dao.findByID("b2");
		assertEquals("Beta", found.title);
		// The delta of 0 makes the float comparison exact; imdb and releaseDate come from the
		// movie() helper.
		assertEquals(8.25f, found.imdb, 0f);
		assertEquals(1500000000L, found.releaseDate);
		assertNull(dao.findByID("zz"));

		// Deletion matches on the key alone, so a row with a null title still removes a1.
		dao.delete(movie("a1", null));
		assertEquals(1, dao.getAll().size());
		dao.deleteAll();
		assertEquals(0, dao.getAll().size());
	}

	@Test
	public void aDuplicateKeyAbortsTheWholeBatch() {
		MovieDao dao = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).movieDao();
		dao.insertAll(movie("a1", "Alpha"));
		try {
			// Gamma comes before the clashing a1; after the exception c3 is absent and a1 keeps
			// Alpha, so the whole batch is rolled back.
			dao.insertAll(movie("c3", "Gamma"), movie("a1", "Again"));
			fail("duplicate key accepted");
		} catch (RuntimeException expected) {
			assertNull(dao.findByID("c3"));
			assertEquals("Alpha", dao.findByID("a1").title);
		}
	}
}
