package results;

/** The state of an operation; this base is "in progress". */
public class Result {
}
