package solver;

/** A solver's goal row. */
public class GoalRow {
}
