package app.util2;

/**
 * Stand-in for a WorkManager DAO interface that WorkTagDao implements (no members called).
 */
public interface WorkManagerDao {
}
