package com.veltetro.brainstorm.data.rsp;

/**
 * One page of the rank board: the best finished games, in the rows of a game history.
 */
public class BSRankData extends BSGamesRecordsData {
}
